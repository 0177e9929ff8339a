#!/bin/sh
# Unpacks the AAR libraries that Maven fetched and links all resources with aapt:
# classes into target/classes, R.java into target/generated-sources/r, resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-res; mkdir -p $t/aar-res $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res="-S src/main/res" pkgs="pt.ixvilix.maps.library:com.obrivex.chromestickytabs"
# stubs/res (the setting that points server URLs at this machine) comes first: aapt takes the first match
[ -d stubs/res ] && res="-S stubs/res $res"
for aar in $t/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$t/aar-res/$n
  mkdir -p "$d"; unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$t/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
P
