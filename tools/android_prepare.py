#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for.

Run by exec-maven-plugin in generate-sources with the project root as its argument:
1. unpacks each AAR in target/aars (copied there by maven-dependency-plugin): its classes.jar
   goes into target/classes (androidx.test:monitor's into target/test-classes), its res/ into a
   copy that Debian's aapt v1 can read;
2. runs aapt over src/main/res and the libraries' resources: R sources into
   target/generated-sources/r, the resources into target/resources.ap_;
3. writes Robolectric's com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(root, "target")
aars = os.path.join(target, "aars")
libres = os.path.join(target, "aar-res")
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
gen = os.path.join(target, "generated-sources", "r")
framework = "/usr/share/android-framework-res/framework-res.apk"
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(root, "src", "main", "res")
assets = os.path.join(root, "src", "main", "assets")

QUALIFIER_API = re.compile(r"-v(\d+)(?=-|$)")


def api_level(folder):
    m = QUALIFIER_API.search(folder)
    return int(m.group(1)) if m else 0


MACRO = re.compile(r"\s*<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>")


def inline_macros(text, macros):
    return re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)


def transform_values(text):
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
    text = MACRO.sub("", re.sub(r"<!--.*?-->", "", text, flags=re.S))
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>",
                  r'<item type="dimen" name="\1">\2</item>', text)

    def styleable(m):
        body, seen, out = m.group(2), set(), []
        for attr in re.finditer(r"<attr\b[^>]*?(/>|>.*?</attr>)", body, re.S):
            a = attr.group(0)
            name = re.search(r'name="([^"]+)"', a).group(1)
            if name in seen:
                continue
            seen.add(name)
            if name.startswith("android:"):
                a = re.sub(r'\s+format="[^"]*"', "", a)
            out.append(a)
        return m.group(1) + "\n".join(out) + "</declare-styleable>"

    text = re.sub(r"(<declare-styleable\b[^>]*[^/>]>)(.*?)</declare-styleable>", styleable, text, flags=re.S)
    return text


def copy_res(src, dst):
    macros = {}
    for folder in os.listdir(src):
        if folder.startswith("values"):
            for name in os.listdir(os.path.join(src, folder)):
                text = open(os.path.join(src, folder, name), encoding="utf-8").read()
                macros.update((k, v.strip()) for k, v in MACRO.findall(text))
    for folder in sorted(os.listdir(src)):
        if api_level(folder) >= 26:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            s = os.path.join(src, folder, name)
            d = os.path.join(dst, folder, name)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if name.endswith(".xml"):
                text = inline_macros(open(s, encoding="utf-8").read(), macros)
                if folder.startswith("values"):
                    text = transform_values(text)
                elif folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)


def main():
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    shutil.rmtree(libres, ignore_errors=True)
    packages, res_dirs = [], []
    for aar in sorted(os.listdir(aars)):
        if not aar.endswith(".aar"):
            continue
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            names = z.namelist()
            out = test_classes if aar.startswith("monitor-") else classes
            if "classes.jar" in names:
                jar = os.path.join(target, "classes.jar.tmp")
                with open(jar, "wb") as f:
                    f.write(z.read("classes.jar"))
                with zipfile.ZipFile(jar) as cj:
                    for entry in cj.namelist():
                        if entry.endswith(".class"):
                            cj.extract(entry, out)
                os.remove(jar)
            pkg = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode("utf-8")).group(1)
            res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if res:
                tmp = os.path.join(libres, aar[:-4] + ".raw")
                for n in res:
                    z.extract(n, tmp)
                dst = os.path.join(libres, aar[:-4], "res")
                copy_res(os.path.join(tmp, "res"), dst)
                shutil.rmtree(tmp)
                res_dirs.append(dst)
                packages.append(pkg)
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", app_res]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(assets):
        # Stored uncompressed, as on a device, so that getAssets().openFd can map the sounds.
        cmd += ["-A", assets, "-0", "mp3"]
    cmd += ["-I", framework, "--extra-packages", ":".join(packages), "-J", gen, "-F", apk]
    subprocess.run(cmd, check=True)
    cfg = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % manifest)
        if os.path.isdir(assets):
            f.write("android_merged_assets=%s\n" % assets)
        f.write("android_custom_package=jalrevik.reel.tape.recorder\n")


main()
