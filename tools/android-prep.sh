#!/usr/bin/env bash
# Android resource step for a plain-Maven build (run by exec-maven-plugin in generate-sources).
#  1. unpack each AAR listed by maven-dependency-plugin (target/aar-main.txt, target/aar-all.txt)
#  2. put each AAR's classes.jar (+ libs/*.jar) classes into target/classes (main scope) or
#     target/test-classes (test-only scope), so javac/kotlinc/surefire/exec see them
#  3. run Debian's aapt (v1) over app res + every AAR's res against the API 29 framework-res.apk:
#     the resource apk target/app.ap_ that Robolectric loads, R.java for the app package, and an
#     R class for every library package that has resources (see R_MODE below)
#  4. write com/android/tools/test_config.properties for Robolectric into target/test-classes
set -euo pipefail
BASE="$(cd "$(dirname "$0")/.." && pwd)"
T="$BASE/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"

# 0. the sources that are built: src/main/java less the files named in tools/not-yet-built.txt,
#    as a tree of links in target/build-src (the compile source root)
rm -rf "$T/build-src"; mkdir -p "$T/build-src"
cp -rs "$BASE/src/main/java/." "$T/build-src/"
{ grep -v '^[[:space:]]*\(#\|$\)' "$BASE/tools/not-yet-built.txt" || true; } | while read -r f; do rm -f "$T/build-src/$f"; done

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN < <(read_list "$T/aar-main.txt")
mapfile -t ALL < <(read_list "$T/aar-all.txt")

RES_ARGS=()
PKGS=()
unpack() { # $1 = aar file, $2 = classes dest
  local aar="$1" dest="$2" name d
  name="$(basename "$aar" .aar)"
  d="$T/aar/$name"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # aapt v1 cannot read two aapt2-only forms that newer AARs use:
    #  <id name="x"/>                       -> <item type="id" name="x"/>
    #  <attr format="..." name="android:x"/> inside a styleable (redefines a framework attr) -> drop format
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g' {} +
      #  a forward reference "@id/x" to an id made later by "@+id/x" (aapt2 allows it) -> "@+id/x"
      find "$d/res" -name '*.xml' ! -path '*/values*/*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"
  done
  # resources: only libraries that have some get an -S and an R class
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in "${MAIN[@]}"; do unpack "$a" "$T/classes"; done
for a in "${ALL[@]}"; do
  printf '%s\n' "${MAIN[@]}" | grep -qxF "$a" || unpack "$a" "$T/test-classes"
done

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
GEN="$T/generated-sources/aapt"
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
# R_MODE=full : aapt --extra-packages writes a full copy of R for every library package (~2 MB each)
# R_MODE=stub (default): only the app's R is generated; each library's R.<type> is an empty subclass
#   of the app's R.<type>. Library bytecode does getstatic androidx/appcompat/R$attr.x, and the JVM
#   resolves a static field through superclasses, so the one table serves every package.
R_MODE=${R_MODE:-stub}
EXTRA_ARGS=()
if [ "$R_MODE" = full ]; then
  EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
fi
# app res first (highest priority), then libraries in Maven's resolution order
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  "${EXTRA_ARGS[@]}" \
  -J "$GEN" \
  -F "$T/app.ap_"

if [ "$R_MODE" != full ]; then
  APP_R="$GEN/${APP_PKG//.//}/R.java"
  sed -i 's/public static final class /public static class /' "$APP_R"
  TYPES=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
  for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
    [ "$pkg" = "$APP_PKG" ] && continue
    f="$GEN/${pkg//.//}/R.java"; mkdir -p "$(dirname "$f")"
    {
      echo "package $pkg;"
      echo "/** Library R: every field is inherited from $APP_PKG.R (one resource table). */"
      echo "public final class R {"
      echo "    private R() {}"
      for t in $TYPES; do echo "    public static final class $t extends $APP_PKG.R.$t {}"; done
      echo "}"
    } > "$f"
  done
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
PROPS
echo "android-prep: ${#MAIN[@]} main AARs, $(( ${#ALL[@]} - ${#MAIN[@]} )) test-only AARs, R for app + ${#PKGS[@]} library packages"
