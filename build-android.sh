#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR (direct and transitive) to target/aar-files/<artifactId>-<version>.aar.
#  1. unzips each AAR to target/aars/<artifactId>-<version>/ and extracts its classes.jar
#     (and libs/*.jar) into target/aar-classes (kotlinc's class path) and target/classes
#     (javac's and surefire's);
#  2. compiles the app's res and every AAR's res with aapt2 and links them, writing
#     R.java for the app package and for every library package that has resources
#     (minus the excluded ones) to target/generated-sources/r, and
#     target/android/resources.ap_ (binary manifest + resources.arsc + res/ + assets/)
#     for Robolectric.
#     References to framework attributes newer than framework-res.apk's API 29 (NEW_ATTRS) are
#     dropped from the unzipped AAR res first, or aapt2 can't link them.
# usage: build-android.sh <basedir> <builddir> <excluded R packages, colon-separated, or ->
# needs: Debian packages aapt (gives /usr/bin/aapt2) and android-framework-res.
set -euo pipefail
BASE=$1
OUT=$2
EXCLUDE=${3:--}
AAPT2=${AAPT2:-aapt2}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
NEW_ATTRS=lStar

command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

AARS=$OUT/aars
CLASSES=$OUT/classes
AARCLASSES=$OUT/aar-classes
GEN=$OUT/generated-sources/r
ANDROID=$OUT/android
FLAT=$ANDROID/flat
mkdir -p "$AARS" "$CLASSES" "$AARCLASSES" "$ANDROID" "$FLAT"

# ---- 1. unzip AARs; classes.jar + libs/*.jar -> target/classes --------------------------
for f in "$OUT"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  name=$(basename "$f" .aar)
  d=$AARS/$name
  if [ ! -f "$d/.unzipped" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$f")
    if [ -d "$d/res" ]; then
      { grep -rlE "android:($NEW_ATTRS)\b" "$d/res" || true; } | xargs -r sed -i -E \
        -e "/<(item|attr) name=\"android:($NEW_ATTRS)\"/d" -e "s/ android:($NEW_ATTRS)=\"[^\"]*\"//g"
    fi
    touch "$d/.unzipped"
  fi
  if [ ! -f "$AARCLASSES/.aar-$name" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$AARCLASSES" && jar xf "$j")
    done
    touch "$AARCLASSES/.aar-$name"
  fi
done
# the AARs' META-INF stays: kotlinc finds top-level (extension) functions through its *.kotlin_module files
# javac and surefire use target/classes; kotlinc uses target/aar-classes (see pom.xml)
cp -r "$AARCLASSES"/. "$CLASSES"/

# ---- 2. resources: aapt2 compile (per res dir) + link -------------------------------------
OVERLAYS=()
PKGS=()
for d in "$AARS"/*/; do
  d=${d%/}
  name=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  if [ ! -f "$FLAT/lib-$name.zip" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$FLAT/lib-$name.zip"
  fi
  OVERLAYS+=(-R "$FLAT/lib-$name.zip")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case ":$EXCLUDE:" in *":$pkg:"*) ;; *) [ -n "$pkg" ] && PKGS+=("$pkg");; esac
done
rm -f "$FLAT/app.zip"
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"
EXTRA=$(IFS=:; echo "${PKGS[*]}")

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

rm -rf "$GEN" && mkdir -p "$GEN"
# libraries first, the app last: a later -R overrides an earlier one
set -x
"$AAPT2" link -o "$ANDROID/resources.ap_" \
  -I "$FRAMEWORK_RES" \
  --manifest "$BASE/src/main/AndroidManifest.xml" \
  --auto-add-overlay \
  "${OVERLAYS[@]}" -R "$FLAT/app.zip" \
  "${ASSET_ARGS[@]}" \
  --java "$GEN" \
  --extra-packages "$EXTRA"
