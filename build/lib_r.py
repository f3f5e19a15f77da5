"""Writes an R class for each AAR package from the AAR's R.txt, with the ids aapt gave the app (R.txt)."""
import os, re, sys
app_rtxt, aars, out = sys.argv[1:4]
def read(path):
    rows = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            rows[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return rows
app = read(app_rtxt)
skip = {'com.norvarix.premlive', 'com.norvarix.premlive.base', 'com.norvarix.premlive.im', 'com.norvarix.premlive.user',
        'com.norvarix.premlive.video', 'com.norvarix.premlive.preview', 'com.norvarix.lib.library', 'com.luck.picture.lib'}
packages = {}
for name in sorted(os.listdir(aars)):
    rtxt, manifest = os.path.join(aars, name, 'R.txt'), os.path.join(aars, name, 'AndroidManifest.xml')
    if not (os.path.exists(rtxt) and os.path.exists(manifest)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    if pkg not in skip:
        packages.setdefault(pkg, {}).update(read(rtxt))
for pkg, rows in packages.items():
    types = {}
    for (typ, name), (jtype, value) in sorted(rows.items()):
        jtype, value = app.get((typ, name), (jtype, value))
        types.setdefault(typ, []).append(f'    public static {jtype} {name} = {value};')
    body = ''.join(f'  public static final class {typ} {{\n' + '\n'.join(lines) + '\n  }\n' for typ, lines in types.items())
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')
