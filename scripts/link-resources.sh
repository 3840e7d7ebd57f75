#!/usr/bin/env bash
# The resource pipeline, run by Maven in generate-sources (see pom.xml): unpacks each AndroidX AAR's
# classes onto the class path, links src/main/res with every AAR's res against Debian's framework-res
# (aapt2), keeping the numbers of app/resources/*Ids.java, writes R for the app's package, for the
# packages that name it and for each AAR, and the resource apk that Robolectric loads.
set -euo pipefail
cd "$1"
pkg=com.taltelin.mobilecore
fw=/usr/share/android-framework-res/framework-res.apk
t=target/aapt
rm -rf "$t" target/generated-sources/r
mkdir -p "$t/x" target/classes target/test-classes/com/android/tools target/generated-sources/r
extra=resources:app.resources:androidx.appcompat
overlays=()
for aar in target/aar/*/*.aar target/aar-test/*/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$(dirname "$aar")")
  d="$t/x/$(basename "$(dirname "$(dirname "$aar")")")-$name"
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  case "$aar" in target/aar-test/*) out=target/test-classes ;; *) out=target/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  if [ "$out" = target/classes ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$d/res.zip"
    overlays+=(-R "$d/res.zip")
    extra="$extra:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
# Pins: each "name = number" of the Ids classes, under the type that its class holds.
: > "$t/stable-ids.txt"
pin() { # type, files...
  local type=$1; shift
  sed -nE 's/.*\b([A-Za-z_][A-Za-z0-9_]*)\s*=\s*(0x[0-9a-fA-F]+|[0-9]+)\s*;.*/\1 \2/p' "$@" |
  while read -r n v; do
    printf '%s:%s/%s = 0x%08x\n' "$pkg" "$type" "$n" "$((v))"
  done >> "$t/stable-ids.txt"
}
ids=src/main/java/app/resources
pin anim $ids/AnimationIds.java
pin color $ids/ColorIds.java
pin dimen $ids/DimenIds.java
pin id $ids/ViewIds.java src/main/java/app/ids/ItemTouchIds.java src/main/java/app/fragment/FragmentViewTags.java
pin layout $ids/LayoutIds.java
pin raw $ids/ConfigIds.java
pin string $ids/StringIds.java
pin style $ids/StyleIds.java
aapt2 compile --dir src/main/res -o "$t/app.zip"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o "$t/app.apk" -I "$fw" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --stable-ids "$t/stable-ids.txt" --java target/generated-sources/r --extra-packages "$extra" \
  "${overlays[@]}" -R "$t/app.zip" "${assets[@]}"
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.apk
android_custom_package=$pkg
PROPS
