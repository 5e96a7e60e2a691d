#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path (target/classes)
# and makes R and the resource package (target/resources.ap_) with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
t=target
packages=
for a in $t/aar/*.aar; do
  d=${a%.aar}
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d $t/classes
  for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $t/classes; done
  [ -s "$d/R.txt" ] && packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
s=com.android.support
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S $t/aar/$s.design/res -S $t/aar/$s.appcompat-v7/res -S $t/aar/$s.cardview-v7/res \
  -S $t/aar/$s.recyclerview-v7/res -S $t/aar/$s.transition/res -S $t/aar/$s.coordinatorlayout/res \
  -S $t/aar/$s.support-compat/res -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${packages#:}" -J $t/generated-sources/r -F $t/resources.ap_
