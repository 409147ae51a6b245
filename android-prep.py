#!/usr/bin/env python3
"""The Android steps that Maven lacks (run by exec-maven-plugin in process-sources).

1. Copies src/main/java with the stand-ins of stubs/src to target/app-src (what compiles).
2. Unpacks each AAR's classes.jar and libs/*.jar into target/classes (or target/test-classes).
3. Extracts each AAR's res/ and rewrites what Debian's aapt v1 rejects.
4. Links the app's and the libraries' resources with aapt v1 and makes R for the app and each library.
5. Compiles the R classes into target/classes.
6. Writes Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
PACKAGE = "com.solvitec.tv"


def copy_sources():
    src, dst = os.path.join(BASE, "src/main/java"), os.path.join(TARGET, "app-src")
    shutil.rmtree(dst, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(src, rel), os.path.join(dst, rel))
    # stand-ins for libraries that can't be had (stubs/src, see README) compile with the app
    stubs = os.path.join(BASE, "stubs/src")
    if os.path.isdir(stubs):
        shutil.copytree(stubs, dst, dirs_exist_ok=True)


def unpack_jar(data, out, services):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith("/") or n == "META-INF/MANIFEST.MF" or re.match(r"META-INF/[^/]+\.(SF|RSA|DSA)$", n):
                continue
            if n.startswith("META-INF/services/"):
                services.setdefault((out, n), []).append(z.read(n).decode())
                continue
            p = os.path.join(out, n)
            os.makedirs(os.path.dirname(p), exist_ok=True)
            with open(p, "wb") as f:
                f.write(z.read(n))


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+)", out))


def fix_res(folder, attrs):
    for path in glob.glob(os.path.join(folder, "**", "*.xml"), recursive=True):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
        new = re.sub(r"<id name=\"([^\"]+)\">\s*</id>", r'<item type="id" name="\1"/>', new)

        def keep(m):
            return m.group(0) if m.group(1) in attrs else ""
        new = re.sub(r"\s*<attr name=\"android:([A-Za-z0-9_]+)\"\s*/>", keep, new)
        new = re.sub(r"\s*<item name=\"android:([A-Za-z0-9_]+)\">[^<]*</item>", keep, new)
        new = re.sub(r"\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"",
                     lambda m: m.group(0) if m.group(1) in attrs or m.group(1) in ("id",) else "", new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def unpack_aars():
    services, res_dirs, packages = {}, [], []
    attrs = framework_attrs()
    for scope, out in (("compile", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(TARGET, "aars", scope, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            with zipfile.ZipFile(aar) as z:
                names = z.namelist()
                for n in names:
                    if n == "classes.jar" or n.startswith("libs/") and n.endswith(".jar"):
                        unpack_jar(z.read(n), os.path.join(TARGET, out), services)
                if "R.txt" in names and z.read("R.txt").strip():
                    m = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode())
                    if m:
                        packages.append(m.group(1))
                if any(n.startswith("res/") and not n.endswith("/") for n in names):
                    dst = os.path.join(TARGET, "android", "aar-res", name)
                    shutil.rmtree(dst, ignore_errors=True)
                    for n in names:
                        if n.startswith("res/") and not n.endswith("/"):
                            z.extract(n, dst)
                    fix_res(os.path.join(dst, "res"), attrs)
                    res_dirs.append(os.path.join(dst, "res"))
    for (out, n), parts in services.items():
        p = os.path.join(TARGET, out, n)
        os.makedirs(os.path.dirname(p), exist_ok=True)
        with open(p, "w") as f:
            f.write("\n".join(x.strip() for x in parts) + "\n")
    return res_dirs, sorted(set(packages) - {PACKAGE})


def aapt(res_dirs, packages):
    gen = os.path.join(TARGET, "android", "gen")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-J", gen, "-F", os.path.join(TARGET, "android", "resources.ap_"), "-S", os.path.join(BASE, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    if os.path.isdir(os.path.join(BASE, "src/main/assets")):
        cmd += ["-A", os.path.join(BASE, "src/main/assets")]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)
    rs = glob.glob(os.path.join(gen, "**", "R.java"), recursive=True)
    subprocess.run(["javac", "-nowarn", "--release", "11", "-d", os.path.join(TARGET, "classes")] + rs, check=True)


def test_config():
    d = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_merged_assets={os.path.join(BASE, 'src/main/assets')}\n")
        f.write(f"android_custom_package={PACKAGE}\n")
        f.write(f"android_resource_apk={os.path.join(TARGET, 'android', 'resources.ap_')}\n")


def stamp():
    parts = sorted(glob.glob(os.path.join(TARGET, "aars", "*", "*.aar")))
    for root, _, files in os.walk(os.path.join(BASE, "src/main")):
        if "/src/main/java" not in root + "/":
            parts += [f"{os.path.join(root, f)}:{os.path.getmtime(os.path.join(root, f))}" for f in files]
    return "\n".join(sorted(parts))


def main():
    copy_sources()
    path, now = os.path.join(TARGET, "android", "stamp"), stamp()
    if not (os.path.exists(path) and open(path).read() == now and os.path.isdir(os.path.join(TARGET, "classes"))):
        res_dirs, packages = unpack_aars()
        aapt(res_dirs, packages)
        open(path, "w").write(now)
    test_config()


if __name__ == "__main__":
    sys.exit(main())
