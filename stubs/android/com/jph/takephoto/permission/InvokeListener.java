// Stand-in for TakePhoto's com.jph.takephoto.permission.InvokeListener (library not served here): only the members the app calls.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * Asked before a permission-guarded TakePhoto call runs; WAIT holds the call back.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
