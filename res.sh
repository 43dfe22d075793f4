#!/bin/sh
# Unpacks the AARs; links their resources and the app's into target/app.apk and R into target/gen.
set -e
cd target
mkdir -p res gen classes/com/android/tools
libs=""; packages=""
for aar in aar/*.aar; do
  dir=res/$(basename "$aar" .aar)
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
  [ ! -d "$dir/res" ] || { aapt2 compile --dir "$dir/res" -o "$dir.zip"; libs="$libs -R $dir.zip"; }
  [ ! -s "$dir/R.txt" ] || packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt2 compile --dir ../src/main/res -o res/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest ../src/main/AndroidManifest.xml \
  -o app.apk --java gen --auto-add-overlay $libs -R res/app.zip --extra-packages "${packages#:}"
printf 'android_merged_manifest=src/main/AndroidManifest.xml\nandroid_resource_apk=target/app.apk\n' \
  > classes/com/android/tools/test_config.properties
