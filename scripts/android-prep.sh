#!/usr/bin/env bash
# Unpack AAR dependencies and compile Android resources with aapt (v1).
# Args: <basedir> <build dir> <app package> <extra R packages, ':'-separated> <excluded sources>
# Inputs : target/aar-main.txt, target/aar-test.txt (written by maven-dependency-plugin build-classpath, ':'-separated, Maven order)
# Outputs: target/classes/**            <- classes.jar (+libs/*.jar) of every compile/runtime AAR
#          target/test-classes/**       <- classes.jar of test-only AARs
#          target/generated-sources/r   <- R.java for the app and for every AAR package (--extra-packages)
#          target/app-resources.ap_     <- compiled resources APK read by Robolectric
#          target/src-main              <- src/main/java less the excluded files (what is compiled)
set -euo pipefail
BASE=$1; T=$2; PKG=$3; R_EXTRA=${4:-}; EXCLUDES=${5:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
A=$T/aars
mkdir -p "$A" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # $1=aar file -> prints its unpack dir
  local aar=$1 d
  d=$A/$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-8)
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    # aapt2-only syntax that aapt v1 rejects:
    #  <id name="x"/>                      -> <item type="id" name="x"/>
    #  <attr format=".." name="android:x"/> -> <attr name="android:x"/>  (a format on a framework attr = redefinition for aapt v1)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      #  "@id/x" used before any "@+id/x" (aapt2 tolerates forward refs) -> "@+id/x"
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  echo "$d"
}
jars_into() { # $1=unpacked aar dir, $2=class output dir
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

# the sources that are compiled: src/main/java without the excluded files
rm -rf "$T/src-main"; cp -rp "$BASE/src/main/java" "$T/src-main"
for f in $EXCLUDES; do rm -f "$T/src-main/$f"; done

IFS=: read -r -a MAIN <<< "$(cat "$T/aar-main.txt")"
IFS=: read -r -a TEST <<< "$(cat "$T/aar-test.txt")"

# re-extract classes only when the AAR list changed (keeps compiler up-to-date checks quiet)
NEED_MAIN=1; cmp -s "$T/aar-main.txt" "$T/classes/.aar-main.txt" && NEED_MAIN=0
NEED_TEST=1; cmp -s "$T/aar-test.txt" "$T/test-classes/.aar-test.txt" && NEED_TEST=0

RES_ARGS=(); PKGS=()
for aar in "${MAIN[@]}"; do
  [ -n "$aar" ] || continue
  d=$(unpack "$aar")
  [ $NEED_MAIN = 1 ] && jars_into "$d" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
for aar in "${TEST[@]}"; do
  [ -n "$aar" ] || continue
  case " ${MAIN[*]} " in *" $aar "*) continue;; esac
  d=$(unpack "$aar")
  [ $NEED_TEST = 1 ] && jars_into "$d" "$T/test-classes"
done
cp "$T/aar-main.txt" "$T/classes/.aar-main.txt"; cp "$T/aar-test.txt" "$T/test-classes/.aar-test.txt"

# skip aapt when nothing changed since the last resources APK
APK=$T/app-resources.ap_
if [ -f "$APK" ] && [ -d "$T/generated-sources/r/${PKG//.//}" ] && cmp -s "$T/aar-main.txt" "$T/.aapt-aars.txt" && \
   [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/assets" "$0" -newer "$APK" 2>/dev/null | head -1)" ]; then
  echo "android-prep: resources up to date"; exit 0
fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" ${R_EXTRA//:/ } | sort -u | paste -sd: -)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  --custom-package "$PKG" --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$APK"
cp "$T/aar-main.txt" "$T/.aapt-aars.txt"
