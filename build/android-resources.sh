#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies onto the class path, moves the two
# old-support-library AARs to androidx names, and compiles the app's resources together with every AAR's with
# Debian's aapt, giving R for the app and each library package and the resource APK that Robolectric reads.
# Args: TARGET_DIR FRAMEWORK_RES_APK ASM_CLASSPATH
set -euo pipefail
out=$1 framework=$2 asm=$3
root=$(cd "$(dirname "$0")/.." && pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }
aars=$out/aar classes=$out/classes
mkdir -p "$classes" "$out/generated-sources/r"

if [ ! -f "$aars/.done" ]; then
    rm -rf "$aars"; mkdir -p "$aars"
    for f in "$out"/aars/*.aar; do
        d=$aars/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
        if [[ $d == *material-dialogs* || $d == *materialprogressbar* ]]; then
            java -cp "$asm" "$root/build/Remap.java" "$d/classes.jar" "$d/classes-androidx.jar"
            mv "$d/classes-androidx.jar" "$d/classes.jar"
            grep -rlE 'android\.support\.v7\.widget\.RecyclerView' "$d/res" | xargs -r sed -i \
                's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' || true
        fi
        for j in "$d/classes.jar" "$d"/libs/*.jar; do
            [ -f "$j" ] || continue
            unzip -qo "$j" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]   # 11: no META-INF to leave out
        done
        # aapt v1 can't read these forms: <id name=".."/>, and format= on android: attrs inside a styleable.
        if [ -d "$d/res" ]; then
            find "$d/res" -path '*values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
                's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
                 s/(<declare-styleable\b.*?<\/declare-styleable>)/my $s=$1; $s=~s{<attr format="[^"]*" (name="android:)}{<attr $1}g;
                     $s=~s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g; $s/gse'
        fi
    done
    touch "$aars/.done"
fi

res_args=() pkgs=() asset_args=()
for d in "$aars"/*/; do
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
done
# Ids that the libraries' layouts use as @id/x without declaring them.
ids=$out/ids-res/values; mkdir -p "$ids"
{ echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$root/src/main/res" "$aars"/*/res 2>/dev/null | sed 's/@id\///' | sort -u |
      sed 's/.*/<item type="id" name="&"\/>/'
  echo '</resources>'; } > "$ids/ids.xml"

aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$framework" \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" -S "$out/ids-res" \
    -A "$root/src/main/assets" "${asset_args[@]}" -J "$out/generated-sources/r" -F "$out/resources.ap_"

mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.yydd.wxdtgqmf.qjvr
EOF
