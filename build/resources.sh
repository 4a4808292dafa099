#!/bin/bash
# Compiles the app's and the libraries' resources with aapt2, keeping the ids of the committed R.java.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/flat $T/generated-sources/r && mkdir -p $T/flat $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
PK=""
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar/$n; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$n.aar)
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && (cd $T/classes && unzip -qo ../../$j -x 'META-INF/*'); done
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  PK="$PK:$p"
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then aapt2 compile --dir $d/res -o $T/flat/$n.zip; fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
awk '/static final class/{c=$5} /public static int/{n=$4; v=$6; sub(/;/,"",v); print "com.fendazo.starmf:" c "/" n " = " v}' src/main/java/com/fendazo/starmf/R.java > $T/stable-ids.txt
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml $(ls $T/flat/*.zip | grep -v '/app.zip$') $T/flat/app.zip \
  -A src/main/assets --auto-add-overlay --java $T/generated-sources/r --custom-package ai.syrovio.app.security \
  --extra-packages ${PK#:} --stable-ids $T/stable-ids.txt
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.fendazo.starmf
P
