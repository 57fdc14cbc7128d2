#!/usr/bin/env bash
# Unpacks each AAR (classes into target/classes so compile and tests see them, res/ for aapt),
# then runs Debian's aapt: R sources for every R package the code imports, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; mkdir -p $T/classes $T/aar $T/generated-sources/r
S=""; P=""
for aar in $(tr ":" " " < $T/aar-list.txt); do
  n=$(basename "$aar" .aar); d=$T/aar/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$n   # group part: two AARs are named runtime-1.1.1
  [ -d "$d" ] || { mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; }
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d $T/classes -x 'META-INF/*' || [ $? = 11 ]   # 11: the jar holds nothing but META-INF
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S="$S -S $d/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    P="$P:$pkg"
  fi
done
OWN=com.sollenia.datatracking:com.zensavo.appfeedback:com.zensavo.gsbleframework:com.zensavo.gsmodappliance:com.zensavo.languageselector:com.zensavo.mod.comment:com.zensavo.mod.content:com.zensavo.mod.user:com.zensavo.mod_android_cookeat_charte:com.zensavo.mod_android_legal:com.zensavo.mod_android_sav:com.zensavo.modnews:com.zensavo.modpairing:com.zensavo.modrecipes:com.zensavo.modtimer:com.zensavo.modvocal:zensavo.com.shoppinglist
# stand-ins in stubs/ that read their own attributes (declared in src/main/res/values/attrs_stubs.xml)
STUBS=:com.google.android.flexbox
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$OWN$STUBS$P"
