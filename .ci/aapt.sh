#!/bin/bash
# Makes the AARs usable: unzips each one under target/aar, puts its classes in target/classes,
# then links the app's resources with theirs by aapt into R sources and target/resources.ap_.
set -e
framework=$1
cd "$(dirname "$0")/.."
out=${2:-target}
mkdir -p $out/classes $out/generated-sources/r
res=() packages=()
for aar in $out/aar/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out/classes
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" --extra-packages "$extra" -J $out/generated-sources/r -F $out/resources.ap_
