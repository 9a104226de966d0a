#!/bin/sh
# Run by Maven in generate-sources. Maven resolves AARs but never puts them on a class path, so this
# unpacks each AAR's classes into target/classes (test-only AARs into target/test-classes), copies
# the assets and the fonts the code opens, and runs aapt, which writes R for the app and for every
# AAR package and the resource package that Robolectric loads (named in test_config.properties).
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
FONTS=/usr/share/fonts/truetype/roboto/unhinted/RobotoTTF
rm -rf $T/aar $T/assets
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/assets/fonts

main=$(tr ':' ' ' < $T/aar-main.txt)
res=""
pkgs="com.zensavel.mobile"
for aar in $(tr ':' ' ' < $T/aar-test.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$T/test-classes
  case " $main " in *" $aar "*) out=$T/classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
  done
  if [ $out = $T/classes ] && [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    # aapt v1 does not know aapt2's <id name="x"/>
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done

cp -r src/main/assets/. $T/assets/
cp $FONTS/Roboto-Light.ttf $T/assets/fonts/Abhibus_Font_Light.ttf
cp $FONTS/Roboto-Regular.ttf $T/assets/fonts/Abhibus_Font_Regular.ttf
cp $FONTS/Roboto-Black.ttf $T/assets/fonts/Abhibus_Font_Bold.ttf
cp $FONTS/Roboto-Bold.ttf $T/assets/fonts/Abhibus_Font_Semi_Bold.ttf
cp $FONTS/Roboto-Medium.ttf $T/assets/fonts/Abhibus_Font_Medium.ttf
cp $FONTS/Roboto-Regular.ttf $FONTS/Roboto-Light.ttf $T/assets/fonts/

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res $res \
  -A $T/assets --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
