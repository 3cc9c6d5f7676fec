#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the classpath and makes R
# for the app and its libraries with aapt, as shared by Robolectric through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
target=$base/target
manifest=$base/src/main/AndroidManifest.xml
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-unpacked"
libres=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        values=$dir/res/values/values.xml
        [ -f "$values" ] && sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' "$values"
        libres+=(-S "$dir/res")
        pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        case "$pkg" in
            androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate|"") ;;
            *) packages+=("$pkg") ;;
        esac
    fi
done
# Packages whose code reads R.
packages+=(com.raldator.annual_bonus com.raldator.carloan.ui com.raldator.houseloan_commercial_cal.ui
    com.raldator.houseloan_portfolio_cal com.raldator.houseloan_portfolio_cal.ui
    com.raldator.houseloan_provident_fund_cal.ui com.raldator.tax.ui com.raldator.lovediary.ui
    com.raldator.filtermorandi.imagepicker.activity)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$manifest" -S "$base/src/main/res" "${libres[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" --extra-packages "$extra"
apppkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$manifest" | head -n 1)
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$manifest
android_custom_package=$apppkg
PROPS
