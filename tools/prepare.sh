#!/usr/bin/env bash
# generate-sources step of pom.xml: the AARs' classes and resources, and R by Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: jetify SmartRefreshLayout's, unpack each, gather their classes in target/aar-classes.
mkdir -p $T/aar $T/aar-classes $T/jetified
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$T/aar/$name" ] && continue
  src=$aar
  if [[ $name == refresh-* ]]; then
    java -cp "$T/jetifier/*" tools/Jetify.java "$aar" "$T/jetified/$name.aar"
    [ -f "$T/jetified/$name.aar" ] && src=$T/jetified/$name.aar
  fi
  unzip -qo "$src" -d "$T/aar/$name"
  for jar in "$T/aar/$name/classes.jar" "$T/aar/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/aar-classes -x 'META-INF/MANIFEST.MF'
  done
  find "$T/aar/$name/res" -name 'values*.xml' -exec sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' {} + 2>/dev/null || true
done

# 2. R: the app's resources over the libraries', the app's R in com.pritania, each library's in its package.
res_args=()
pkgs=com.sw.basiclib:com.sw.floatwindow
for d in $T/aar/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs="$pkgs:$p"
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
stamp=$T/resources.stamp
if [ ! -f $stamp ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml src/main/assets -newer $stamp 2>/dev/null | head -1)" ]; then
  rm -rf $T/r-all && mkdir -p $T/r-all
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    "${asset_args[@]}" -I $FRAMEWORK -J $T/r-all --custom-package com.pritania \
    --extra-packages "$pkgs" -F $T/resources.ap_
  # The app's R (and basiclib's, floatwindow's) for Kotlin and Java; the libraries' R for Java only, since
  # Kotlin given androidx.* packages as sources no longer reads those packages from the class path.
  rm -rf $T/generated-sources/r $T/generated-sources/r-lib
  (cd $T/r-all && find . -name R.java) | while read -r f; do
    case $f in ./com/pritania/*|./com/sw/*) dest=$T/generated-sources/r ;; *) dest=$T/generated-sources/r-lib ;; esac
    mkdir -p "$(dirname "$dest/$f")" && cp "$T/r-all/$f" "$dest/$f"
  done
  touch $stamp
fi
