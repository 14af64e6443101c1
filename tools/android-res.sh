#!/usr/bin/env bash
# Android resource step for a plain Maven build (run by exec-maven-plugin in generate-sources):
#   tools/android-res.sh <basedir> <build-dir> [jetifier classpath]
# Input : <build-dir>/aar-files/{main,test}/*.aar  (copied there by maven-dependency-plugin)
# Output: <build-dir>/resources.ap_               (aapt v1 resource APK for Robolectric)
#         <build-dir>/generated-sources/r/**/R.java (app R + one R per library package)
#         AAR classes unpacked into <build-dir>/classes (main) and <build-dir>/test-classes (test)
set -euo pipefail
BASE=$1; OUT=$2; JETIFIER_CP=${3:-}
FW=/usr/share/android-framework-res/framework-res.apk      # API 29 framework (Debian)
MANIFEST=$BASE/src/main/AndroidManifest.xml

# 0. tools from Debian, installed on first use
if ! command -v aapt >/dev/null || [ ! -f "$FW" ] || ! command -v unzip >/dev/null; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
JBIN=; if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/java" ]; then JBIN=$JAVA_HOME/bin/; fi

# 1. pre-AndroidX AARs (android.support.*) -> androidx.*, in place (no-op when none)
if [ -n "$JETIFIER_CP" ]; then "${JBIN}java" -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "$OUT/aar-files/main"; fi

uz() { local rc=0; unzip -qo "$@" || rc=$?   # 1 = warning only
  if [ $rc -gt 1 ]; then echo "unzip $* failed: $rc" >&2; return $rc; fi; }

# 2. explode every AAR into <build-dir>/aar/<groupId>.<artifactId>/ (test ones into aar-test/)
explode() { rm -rf "$2"; mkdir -p "$2"
  for a in "$1"/*.aar; do if [ -f "$a" ]; then uz "$a" -d "$2/$(basename "$a" .aar)"; fi; done; }
explode "$OUT/aar-files/main" "$OUT/aar"
explode "$OUT/aar-files/test" "$OUT/aar-test"
# aapt v1 does not know the <id name=".."/> shorthand of newer AARs (lifecycle 2.3+, savedstate 1.1+)
find "$OUT/aar" -path '*/res/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

# 3. aapt: app res first (first -S wins on duplicates), then every AAR res as auto-added overlay
pkg_of() { tr '\n\r\t' '   ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'; }
APP_PKG=$(pkg_of "$MANIFEST")
RES=(-S "$BASE/src/main/res"); EXTRA=(com.samsung.android.videoeditor.app)
for d in "$OUT"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  # a library without R.txt gets a full R copy from aapt (--extra-packages)
  if [ -d "$d/res" ] && [ ! -f "$d/R.txt" ]; then EXTRA+=("$(pkg_of "$d/AndroidManifest.xml")"); fi
done
ASSETS=(); if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
GEN=$OUT/generated-sources/r
rm -rf "$GEN" "$OUT/r-txt"; mkdir -p "$GEN" "$OUT/r-txt"
EXTRA_ARG=(); if [ ${#EXTRA[@]} -gt 0 ]; then EXTRA_ARG=(--extra-packages "$(IFS=:; echo "${EXTRA[*]}")"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES[@]}" "${ASSETS[@]}" -I "$FW" \
  -J "$GEN" --output-text-symbols "$OUT/r-txt" -F "$OUT/resources.ap_" "${EXTRA_ARG[@]}"

# the app keeps its own checked-in Manifest.java (permission names): drop aapt's copy
if [ -f "$BASE/src/main/java/${APP_PKG//.//}/Manifest.java" ]; then rm -f "$GEN/${APP_PKG//.//}/Manifest.java"; fi

# 4. one small R per library package: the symbols of its R.txt with the app's final ids
declare -A LIB_RTXT=()
for d in "$OUT"/aar/*/; do
  d=${d%/}; p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then LIB_RTXT[$p]+=" $d/R.txt"; fi
done
for p in "${!LIB_RTXT[@]}"; do
  mkdir -p "$GEN/${p//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; typ[k] = $1; next }
    { k = $2 " " $3; if (!(k in val) || (k in done)) next; done[k] = 1
      if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
      body[$2] = body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$OUT/r-txt/R.txt" ${LIB_RTXT[$p]} > "$GEN/${p//.//}/R.java"
done

# 5. AAR classes (classes.jar + libs/*.jar) onto the class path
unpack() { mkdir -p "$2"; for j in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
  if [ -f "$j" ]; then uz "$j" -d "$2"; fi; done; }
unpack "$OUT/aar" "$OUT/classes"
unpack "$OUT/aar-test" "$OUT/test-classes"

# 6. the copies are re-made by every build: no stale, removed or already-jetified AARs next time
rm -rf "$OUT/aar-files"
