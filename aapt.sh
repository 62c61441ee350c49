#!/bin/bash
# Run by Maven at generate-sources: unpacks the AARs that copy-dependencies left in target/aar, puts
# their classes on the class path (target/classes), makes R and the resource APK with Debian's aapt
# and tells Robolectric where the manifest and that APK are.
set -e
cd target
for aar in aar/*.aar; do
    unzip -qo "$aar" -d "${aar%.aar}"
    if [ -f "${aar%.aar}/classes.jar" ]; then
        unzip -qo "${aar%.aar}/classes.jar" -x 'META-INF/*' -d classes
    fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
manifest=$(realpath ../src/main/AndroidManifest.xml)
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat \
    -M "$manifest" -S ../src/main/res -S aar/appcompat-v7/res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$manifest
android_resource_apk=$PWD/app.ap_
android_custom_package=com.draronor.livewallpaper.godlivewallpaper.vq3
END
