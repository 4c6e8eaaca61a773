#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of every unpacked AAR on the class
# path (target/classes, target/test-classes), runs Debian's aapt over the app's res/ and each AAR's
# res/ to write R for the app and every library package plus the compiled resources, and points
# Robolectric at them (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t="$PWD/target"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for dir in aars test-aars; do
  for aar in "$t/$dir"/*.aar; do
    out="${aar%.aar}"
    [ "$out" -nt "$aar" ] || { rm -rf "$out"; unzip -qo "$aar" -d "$out"; }
  done
done
for jar in "$t"/aars/*/classes.jar "$t"/aars/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
done
for jar in "$t"/test-aars/*/classes.jar; do
  unzip -qo "$jar" -d "$t/test-classes"
done
res=(-S src/main/res) pkgs=()
for aar in "$t"/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^$' | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lyricalvideostatus.videomaker
PROPS
