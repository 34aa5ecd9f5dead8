#!/bin/sh
# Run by Maven in generate-sources. Puts the classes.jar of each AAR dependency on the class
# path (Maven leaves AARs off it) and builds R.java and the resource apk with Debian's aapt.
# Usage: resources.sh TARGET_DIR FRAMEWORK_RES_APK
set -e
target=$1
framework=$2
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aars/x"
res_args=""
packages=""
for aar in "$target"/aars/main/*.aar "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  scope=$(basename "$(dirname "$aar")")
  if [ "$scope" = test ] && [ -f "$target/aars/main/$name.aar" ]; then continue; fi
  dir="$target/aars/x/$name"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  out="$target/classes"
  [ "$scope" = test ] && out="$target/test-classes"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
    res_args="$res_args -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$pkg"
  fi
done
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res $res_args \
  ${packages:+--extra-packages $packages} \
  -A src/main/assets -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
