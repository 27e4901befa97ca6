# Unpack AARs (copied by maven-dependency-plugin), merge classes into target/classes,
# run aapt over app + library resources, compile R classes, write Robolectric config.
set -e
T=$PWD/target C=$PWD/target/classes G=$PWD/target/gen S= P=
rm -rf $G; mkdir -p $G $C/com/android/tools
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $C; done
  [ -d $d/res ] && S="$S -S $d/res" && find $d/res -name '*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' \
    -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  [ -s $d/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J $G -F $T/app.ap_
javac -nowarn -d $C $(find $G -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.example.coverterapp\n' \
  $PWD/src/main/AndroidManifest.xml $T/app.ap_ > $C/com/android/tools/test_config.properties
