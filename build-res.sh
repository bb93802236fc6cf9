#!/bin/bash
# Unpacks the AAR dependencies onto the class path and makes R and resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")"
out=target
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools $out/aar-x
res=() pkgs=()
for aar in $out/aars/*.aar; do
  x=$out/aar-x/$(basename "$aar" .aar)
  rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes
  done
  [ -d "$x/res" ] && res+=(-S "$x/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r -F $out/resources.ap_ --extra-packages "$extra"
echo "android_resource_apk=$(pwd)/$out/resources.ap_" > $out/test-classes/com/android/tools/test_config.properties
