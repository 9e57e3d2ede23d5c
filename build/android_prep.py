#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, phase generate-sources), from the project's root.

Does what the Android Gradle plugin would: puts the classes of every AAR (copied to target/aars by
maven-dependency-plugin) into target/classes, fetches Capacitor's Android sources from npm, links the
resources of the app and its libraries with Debian's aapt (v1) into target/resources.ap_, writes the R
classes of the libraries with the final ids, the test_config.properties that Robolectric reads, and a
tree of the app's sources without the files that pom.xml's exclude list names.
Usage: android_prep.py CAPACITOR_VERSION FRAMEWORK_APK "EXCLUDES" (paths below src/main/java or src/test/java, space separated)
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile, pathlib

ROOT = pathlib.Path.cwd()
T = ROOT / 'target'
CAP_VERSION, FRAMEWORK = sys.argv[1], sys.argv[2]
EXCLUDES = set((sys.argv[3] if len(sys.argv) > 3 else '').split())
OWN_R = {'co.veltador.appalloygo', 'co.veltador.geofencing', 'veltador.barcodescanner'}


def capacitor():
    """npm's @capacitor/android: its Java is compiled as a source root, its res and assets are linked."""
    cap = T / 'capacitor'
    if not (cap / 'package').exists():
        cap.mkdir(parents=True, exist_ok=True)
        subprocess.run(['npm', 'pack', f'@capacitor/android@{CAP_VERSION}', '--silent'], cwd=cap, check=True,
                       stdout=subprocess.DEVNULL)
        tgz = next(cap.glob('*.tgz'))
        subprocess.run(['tar', 'xzf', tgz.name], cwd=cap, check=True)
    return cap / 'package' / 'capacitor' / 'src' / 'main'


def fix_res(src, dst):
    """Copies a library's res/ so that aapt v1 (Android 10) links it (see BUILD-NOTES.md)."""
    macros = {}
    for f in src.glob('values*/*.xml'):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text(encoding='utf-8')):
            macros[m.group(1)] = m.group(2).strip()
    for d in src.iterdir():
        q = re.search(r'-v(\d+)(-|$)', d.name)
        if q and int(q.group(1)) > 29:
            continue
        (dst / d.name).mkdir(parents=True, exist_ok=True)
        for f in d.iterdir():
            out = dst / d.name / f.name
            if f.suffix != '.xml':
                shutil.copyfile(f, out)
                continue
            t = f.read_text(encoding='utf-8')
            t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
            t = t.replace('android:lStar=', 'app:lStar=')
            if 'app:lStar=' in t and 'xmlns:app=' not in t:
                t = re.sub(r'(<selector\b)', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', t, 1)
            t = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', t)
            t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', t)
            t = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', t)
            if not d.name.startswith('values'):
                t = t.replace('"@id/', '"@+id/')
            out.write_text(t, encoding='utf-8')


def aars():
    """Unzips each AAR: classes into target/classes, res fixed into target/aar-res; returns (package, R.txt, res)."""
    libs = []
    classes = T / 'classes'
    classes.mkdir(parents=True, exist_ok=True)
    stamp = T / 'aar-stamp'
    listing = '\n'.join(a.name for a in sorted((T / 'aars').glob('*.aar'))) + hashlib.sha1(pathlib.Path(__file__).read_bytes()).hexdigest()
    unzip = not stamp.exists() or stamp.read_text() != listing or not (classes / 'androidx').exists()
    for aar in sorted((T / 'aars').glob('*.aar')):
        out = T / 'aar-res' / aar.stem
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
            for n in names if unzip else []:
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    tmp = T / 'aar-jars' / aar.stem / n
                    tmp.parent.mkdir(parents=True, exist_ok=True)
                    tmp.write_bytes(z.read(n))
                    with zipfile.ZipFile(tmp) as j:
                        for c in j.namelist():
                            if not re.match(r'META-INF/(MANIFEST\.MF|[^/]*\.(SF|RSA|DSA))$', c):
                                j.extract(c, classes)
            rtxt = z.read('R.txt').decode() if 'R.txt' in names else ''
            res = None
            if unzip and any(n.startswith('res/') and not n.endswith('/') for n in names):
                raw = T / 'aar-raw' / aar.stem
                shutil.rmtree(raw, ignore_errors=True)
                for n in names:
                    if n.startswith('res/') and not n.endswith('/'):
                        z.extract(n, raw)
                shutil.rmtree(out, ignore_errors=True)
                fix_res(raw / 'res', out)
            if out.exists():
                res = out
        libs.append((pkg, rtxt, res))
    stamp.write_text(listing)
    return libs


def src_tree(kind):
    """target/src-KIND: links to every file below src/KIND/java but the excluded ones."""
    dst = T / f'src-{kind}'
    shutil.rmtree(dst, ignore_errors=True)
    dst.mkdir(parents=True)
    base = ROOT / 'src' / kind / 'java'
    for f in base.rglob('*'):
        rel = f.relative_to(base).as_posix()
        if f.is_file() and rel not in EXCLUDES:
            (dst / rel).parent.mkdir(parents=True, exist_ok=True)
            os.symlink(f, dst / rel)


def app_res():
    """target/app-res: src/main/res plus values/public.xml pinning the ids of the checked-in R classes
    for each of their resources that the app's res/ holds."""
    res = T / 'app-res'
    shutil.rmtree(res, ignore_errors=True)
    shutil.copytree(ROOT / 'src' / 'main' / 'res', res)
    have = set()
    for f in res.rglob('*'):
        if not f.is_file():
            continue
        d = f.parent.name.split('-')[0]
        if d != 'values':
            have.add((d, f.name.split('.')[0]))
        if f.suffix == '.xml':
            t = f.read_text(encoding='utf-8')
            have |= {('id', m) for m in re.findall(r'@\+id/(\w+)', t)}
            if d == 'values':
                for tag, typ, name in re.findall(r'<(\w+)(?: type="(\w+)")?[^>]*? name="([^"]+)"', t):
                    typ = typ or {'declare-styleable': 'styleable', 'string-array': 'array', 'integer-array': 'array'}.get(tag, tag)
                    have.add((typ, name.replace('.', '_')))
    pub = {}
    for r in (ROOT / 'src' / 'main' / 'java').rglob('R.java'):
        typ = None
        for line in r.read_text().splitlines():
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                typ = m.group(1)
            m = re.match(r'\s*public static int (\w+) = (\d+);', line)
            if m and (typ, m.group(1)) in have:
                pub[(typ, m.group(1))] = int(m.group(2))
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (typ, name), v in sorted(pub.items(), key=lambda x: x[1]):
        if typ == 'style':
            name = next(s for s in re.findall(r'<style name="([^"]+)"', ''.join(
                f.read_text() for f in (res / 'values').glob('*.xml'))) if s.replace('.', '_') == name)
        lines.append(f'  <public type="{typ}" name="{name}" id="0x{v:08x}"/>')
    lines += [f'  <item type="id" name="{n}"/>' for (typ, n) in sorted(pub) if typ == 'id']
    lines.append('</resources>')
    (res / 'values' / 'public.xml').write_text('\n'.join(lines) + '\n')
    return res


def symbols(path):
    """aapt's R.txt: {(type, name): (kind, value)}."""
    out = {}
    for line in path.read_text().splitlines():
        kind, typ, name, value = line.split(' ', 3)
        out[(typ, name)] = (kind, value)
    return out


def write_r(pkg, rtxt, final, gen):
    lines = [f'package {pkg};', '', 'public final class R {']
    types = {}
    for line in rtxt.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            types.setdefault(parts[1], []).append((parts[0], parts[2]))
    for typ, entries in types.items():
        lines.append(f'  public static final class {typ} {{')
        for kind, name in entries:
            kv = final.get((typ, name)) or final.get((typ, name.replace('_android_', '_')))
            if kv is None:
                value = '{}' if kind == 'int[]' else '0'
            else:
                value = kv[1]
            lines.append(f'    public static {kind} {name} = {value};')
        lines.append('  }')
    lines.append('}')
    f = gen / pkg.replace('.', '/') / 'R.java'
    f.parent.mkdir(parents=True, exist_ok=True)
    f.write_text('\n'.join(lines) + '\n')


def main():
    cap = capacitor()
    libs = aars()
    src_tree('main')
    src_tree('test')
    gen, txt = T / 'generated-sources' / 'r', T / 'r-txt'
    shutil.rmtree(gen, ignore_errors=True)
    gen.mkdir(parents=True)
    txt.mkdir(parents=True, exist_ok=True)
    assets = T / 'assets'
    shutil.rmtree(assets, ignore_errors=True)
    shutil.copytree(cap / 'assets', assets)
    if (ROOT / 'src' / 'main' / 'assets').exists():
        shutil.copytree(ROOT / 'src' / 'main' / 'assets', assets, dirs_exist_ok=True)
    cap_res = T / 'aar-res' / 'capacitor'
    shutil.rmtree(cap_res, ignore_errors=True)
    fix_res(cap / 'res', cap_res)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', str(ROOT / 'src' / 'main' / 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', str(app_res()), '-S', str(cap_res)]
    for _, _, res in libs:
        if res:
            cmd += ['-S', str(res)]
    cmd += ['-A', str(assets), '-J', str(T / 'aapt-r'), '-F', str(T / 'resources.ap_'), '--output-text-symbols', str(txt)]
    (T / 'aapt-r').mkdir(exist_ok=True)
    subprocess.run(cmd, check=True)
    final = symbols(txt / 'R.txt')
    done = set(OWN_R)
    for pkg, rtxt, _ in libs:
        if pkg not in done and rtxt:
            done.add(pkg)
            write_r(pkg, rtxt, final, gen)
    write_r('com.getcapacitor.android', (txt / 'R.txt').read_text(), final, gen)
    props = T / 'test-classes' / 'com' / 'android' / 'tools' / 'test_config.properties'
    props.parent.mkdir(parents=True, exist_ok=True)
    props.write_text(f'android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n'
                     f'android_resource_apk={T}/resources.ap_\n'
                     'android_custom_package=co.veltador.appalloygo\n')


main()
