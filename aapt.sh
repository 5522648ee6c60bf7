#!/bin/bash
# Run by Maven (generate-sources) in target/: unpacks the support library's AARs (classes into
# classes/ or test-classes/), makes R from src/main/res with aapt, and writes the test server's
# key and the hosts file that points statusfeed.example at this machine.
set -e
base=$1
mkdir -p classes test-classes generated-sources/r x
S= P=
for a in aar/*/*.aar; do
  d=x/$(basename $a .aar) c=classes
  case $a in aar/test/*) c=test-classes ;; esac
  mkdir -p $d && unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $c -x 'META-INF/*'; done
  if [ $c = classes ] && [ -d $d/res ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages ${P#:} -J generated-sources/r \
  -M $base/src/main/AndroidManifest.xml -S $base/src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
echo '127.0.0.1 localhost statusfeed.example' > hosts
[ -f feed.p12 ] || keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -dname CN=statusfeed.example \
  -ext SAN=dns:statusfeed.example -validity 3650 -storetype PKCS12 -keystore feed.p12 -storepass changeit
