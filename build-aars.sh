#!/usr/bin/env bash
# Run by the pom in generate-sources: unpacks the AARs that Maven copied to $1/aar and $1/aar-test.
# Compile AARs: classes into $1/classes, res into aapt. Test AARs: classes into $1/aar-test-classes.
# aapt then makes R (com.xx.zy, com.jalterel.xc and the support libraries' packages) and $1/resources.ap_.
set -e
T="$1"; FRAMEWORK="$2"
rm -rf "$T/aar-x" "$T/generated-sources/r"; mkdir -p "$T/aar-x" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r"
RES=()
for f in $(find "$T/aar" "$T/aar-test" -name '*.aar' | sort); do
    d="$T/aar-x/$(echo "${f#$T/}" | tr / _)"
    mkdir -p "$d"; (cd "$d" && jar xf "$f")
    case "$f" in
        "$T/aar-test/"*) out="$T/aar-test-classes" ;;
        *) out="$T/classes"; if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi ;;
    esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
    done
done
rm -rf "$T/classes/META-INF" "$T/aar-test-classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${RES[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages com.jalterel.xc:android.support.v7.recyclerview:android.support.compat
