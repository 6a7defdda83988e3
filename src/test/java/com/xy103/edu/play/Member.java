package com.xy103.edu.play;

import com.xy103.network.HttpControl;
import com.xy103.stub.server.StubServer;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** What the play tests do through the app's ApiStores: buy a course, send a watch record. */
final class Member {
    private Member() {
    }

    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), text);
    }

    /** The logged-in member's watch record, sent through the app's ApiStores as SystemCoursePlayPresenter sends it. */
    static void record(int lessonId, int seconds, int clsId) {
        HttpControl.retrofit().clsRecord(json("{\"lessonId\":" + lessonId + ",\"duration\":" + seconds + ",\"clsId\":" + clsId
                + ",\"breakpointTime\":\"0\"}")).blockingFirst();
    }

    /** The logged-in member orders the course through the app's ApiStores; the test then pays it. */
    static void buy(StubServer server, int clsId) throws Exception {
        String answer = HttpControl.retrofit().createOrder(json("{\"clsId\":" + clsId + "}")).blockingFirst();
        server.markPaid(new JSONObject(answer).getJSONObject("data").getInt("orderId"));
    }
}
