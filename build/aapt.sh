#!/usr/bin/env bash
# Unpacks each AAR of target/aar and target/aar-test, then links the app's resources with those of the
# AARs by Debian's aapt against framework-res.apk: R classes into target/generated-sources/r, the
# resource package (with the assets) into target/resources.ap_, the manifest beside it.
set -euo pipefail
root=$(realpath "$1"); target=$(realpath "$2")
for dir in "$target/aar" "$target/aar-test"; do
  [ -d "$dir" ] || continue
  for aar in "$dir"/*.aar; do
    out="${aar%.aar}"
    [ -d "$out" ] && continue
    mkdir -p "$out" && (cd "$out" && jar xf "$aar")
  done
done
res_args=(-S "$root/src/main/res"); packages=()
for lib in "$target"/aar/*/; do
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then res_args+=(-S "$lib/res"); fi
  if [ -s "$lib/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
  fi
done
asset_args=(); [ -d "$root/src/main/assets" ] && asset_args=(-A "$root/src/main/assets")
mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" "${asset_args[@]}" --min-sdk-version 21 --target-sdk-version 29 \
  --extra-packages "$extra" -m -J "$target/generated-sources/r" -F "$target/resources.ap_"
cp "$root/src/main/AndroidManifest.xml" "$target/AndroidManifest.xml"
