#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library AARs, links the app's
# and their resources with aapt into R classes and a resource apk, and tells Robolectric where
# the manifest and that apk are.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=() packages=()
unpack() { # aar, classes folder
  local dir=${1%.aar}
  rm -rf "$dir" && unzip -qo "$1" -d "$dir"
  unzip -qo "$dir/classes.jar" -d "$2"
  for jar in "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$2"; done
}
for aar in "$target"/aar/app/*.aar; do
  unpack "$aar" "$target/classes"
  if [ -d "${aar%.aar}/res" ]; then res+=(-S "${aar%.aar}/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar%.aar}/AndroidManifest.xml")")
done
for aar in "$target"/aar/test/*.aar; do unpack "$aar" "$target/test-classes"; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
