#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes into target/classes, and
# compiles the app's resources together with those of the unpacked AARs through Debian's aapt:
# R classes for the app, the `feedback` strings and each library package, the resource APK that
# Robolectric loads, and the test_config.properties that points Robolectric at it.
set -e
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
for aar in "$target"/aars/*.aar; do
    lib="$target/aar/$(basename "$aar" .aar)"
    [ -d "$lib" ] && continue
    mkdir -p "$lib" "$target/classes"
    (cd "$lib" && jar xf "$aar")
    # Old aapt resolves no @id/ ahead of its @+id/, knows no <id> tag and no attribute listed twice
    # in one declare-styleable or given a format when it is the framework's.
    [ -d "$lib/res" ] && find "$lib/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    [ -f "$lib/res/values/values.xml" ] && python3 - "$lib/res/values/values.xml" <<'PY'
import re, sys
path = sys.argv[1]
text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', open(path).read())
text = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', text)
def dedupe(block):
    seen = set()
    def keep(attr):
        if attr.group(1) in seen:
            return ''
        seen.add(attr.group(1))
        return attr.group(0)
    return re.sub(r'<attr name="([^"]*)"\s*/>', keep, block.group(0))
open(path, 'w').write(re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S))
PY
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
done
res=(-S "$base/src/main/res")
packages=feedback
for lib in "$target"/aar/*/; do
    [ -d "$lib/res" ] && res+=(-S "$lib/res")
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)"
done
mkdir -p "$target/generated-sources/r" "$target/classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
    "${res[@]}" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.jaldavel.digitalvault
P
