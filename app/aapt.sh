#!/bin/bash
# Builds R.java for the app and for every library package, and the resources apk (with the app's
# assets) that Robolectric's binary resource mode reads, with Debian's aapt 1 (one call).
# $1: the app module's folder.
set -e
APP="$1"; SRC="$APP/../src/main"; LIBS="$APP/../libs/android/target/aars"; OUT="$APP/target"
mkdir -p "$OUT/generated-sources/r"
res=(); pkgs=()
for d in "$LIBS"/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# The bug SDK's code reads R of its own packages (the app's resources, under those names).
pkgs+=(com.instabug.bug com.instabug.survey com.instabug.library com.instabug.featuresrequest com.instabug.all)
# The call screen's binding names an id through the realtime library's R (the app's ids, under that name).
pkgs+=(io.ably.lib)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$SRC/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$SRC/res" "${res[@]}" -A "$SRC/assets" \
  --extra-packages "$extra" -J "$OUT/generated-sources/r" -F "$OUT/guardian-res.apk"
