#!/usr/bin/env bash
# Run by Maven (generate-sources) after the AARs are copied to target/aars. It does the Android
# build's part: unpacks the AARs' classes, makes the two database assets from src/main/sql, links
# the resources with aapt (R for the app and every library, and the resource apk), compiles the
# native library, and tells Robolectric where the manifest and the resource apk are.
# Argument: the JDK's home, for jni.h.
set -euo pipefail
java_home="$1"
cd "$(dirname "$0")/.."
target="$PWD/target"
unpacked="$target/aar-unpacked"
mkdir -p "$target/classes" "$unpacked"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
        for jar in "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# The two databases that MainActivity copies from the assets on first run; their names are those
# that the native library gives (b() and b2()).
assets="$target/assets"
mkdir -p "$assets"
for sql in src/main/sql/*.sql; do
    db="$assets/$(basename "$sql" .sql).db"
    rm -f "$db"
    sqlite3 "$db" < "$sql"
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" \
    -A "$assets" \
    -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

mkdir -p "$target/native"
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$target/native/libMyLibrary.so" src/main/jni/MyLibrary.c

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.cyravex.saba.frmedic
EOF
