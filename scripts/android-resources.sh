#!/bin/bash
# Unpacks the classes and resources of the AARs that Maven copied to target/aar, then has
# Debian's aapt make R and the resources APK that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
    dir="target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
    -S target/aar/com.android.support.appcompat-v7/res -S target/aar/com.android.support.support-compat/res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages android.support.v7.appcompat:android.support.compat -F target/resources.ap_
