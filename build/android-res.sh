#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar-files (the support-library ones jetified; classes into target/aar-classes, which starts each
# build's target/classes afresh, so no class of an earlier build stays; resources for aapt),
# then runs Debian's aapt over the app's and the libraries' resources: it writes R for the app and its
# module packages, R.txt, and the resource package Robolectric loads (target/app.ap_). Library R classes
# are written from each AAR's R.txt with the ids aapt gave (build/lib_r.py).
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
AARS=$T/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
STAMP=$(cd "$T/aar-files" && { stat -c "%n %s" *.aar; echo jetified; } | md5sum)
if [ "$(cat "$AARS/.stamp" 2>/dev/null)" != "$STAMP" ] || [ ! -d "$T/aar-classes" ]; then
  rm -rf "$AARS" "$T/aar-classes"; mkdir -p "$AARS" "$T/aar-classes"
  for f in "$T"/aar-files/*.aar; do
    d=$AARS/$(basename "$f" .aar); mkdir -p "$d"
    # ARouter and SmartRefreshLayout are built on the support library: jetify them, as Android's build does
    case $f in *arouter-api*|*refresh-layout-kernel*)
      java -cp "$T/jetifier-lib/*" build/Jetify.java "$f" "$d.jetified.aar"; f=$d.jetified.aar;; esac
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$T/aar-classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    done
    [ -d "$d/res" ] || continue
    # aapt 1 and the API 29 framework table: drop API 31+ folders and android:lStar, rewrite aapt2-only syntax
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<attr name="android:lStar"[^>]*/>##g' -e 's# android:lStar="[^"]*"##g' \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr (format="[^"]*" )?name="(android:[^"]*)"( format="[^"]*")?#<attr name="\2"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
    find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  done
  echo "$STAMP" > "$AARS/.stamp"
fi
rm -rf "$T/classes"; cp -a "$T/aar-classes" "$T/classes"
RES_ARGS=()
for d in "$AARS"/*/res; do [ -n "$(ls -A "$d")" ] && RES_ARGS+=(-S "$d"); done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$T/generated-sources/r" "$T/r-txt"; mkdir -p "$T/generated-sources/r" "$T/r-txt"
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
  --extra-packages com.norvarix.premlive.base:com.norvarix.premlive.im:com.norvarix.premlive.user:com.norvarix.premlive.video:com.norvarix.premlive.preview:com.norvarix.lib.library:com.garrilix.titlebar:com.luck.picture.lib \
  -J "$T/generated-sources/r" --output-text-symbols "$T/r-txt" -F "$T/app.ap_"
python3 build/lib_r.py "$T/r-txt/R.txt" "$AARS" "$T/generated-sources/r"
