#!/usr/bin/env python3
"""Points callers of a missing name at its canonical home.
Usage: relink.py MAPFILE [SRC_DIR]   (MAPFILE lines: OLD.FQ.Name NEW.FQ.Name ; '#' comments)
For each .kt/.java file: rewrites `import OLD` (also `import static OLD.x`, `import OLD.x`) to NEW, and
fully-qualified `OLD.` uses in code. When the simple names differ: Kotlin keeps its call sites by an import
alias (`import NEW as OldSimple`); Java gets its uses of the old simple name renamed.
Prints the files it changed."""
import os, re, sys
mapfile = sys.argv[1]
src = sys.argv[2] if len(sys.argv) > 2 else 'src/main/java'
pairs = []
for line in open(mapfile):
    line = line.split('#')[0].strip()
    if line:
        old, new = line.split()
        pairs.append((old, new))
for root, _, files in os.walk(src):
    for f in files:
        if not f.endswith(('.kt', '.java')):
            continue
        p = os.path.join(root, f)
        text = open(p, encoding='utf-8').read()
        orig = text
        kt = f.endswith('.kt')
        for old, new in pairs:
            osimple, nsimple = old.rsplit('.', 1)[1], new.rsplit('.', 1)[1]
            eo = re.escape(old)
            # exact import of the name
            if kt:
                text2 = re.sub(r'^import ' + eo + r'(\s+as\s+(\w+))?[ \t]*$',
                               lambda m: f'import {new} as {m.group(2)}' if m.group(2) else
                               f'import {new}' + (f' as {osimple}' if osimple != nsimple else ''), text, flags=re.M)
            else:
                text2 = re.sub(r'^import (static )?' + eo + r';', lambda m: f'import {m.group(1) or ""}{new};', text, flags=re.M)
                if text2 != text and osimple != nsimple:
                    text2 = re.sub(r'(?<![\w.])' + re.escape(osimple) + r'\b', nsimple, text2)
            # imports of members: import OLD.member / import static OLD.member
            text2 = re.sub(r'^(import (?:static )?)' + eo + r'\.', lambda m: m.group(1) + new + '.', text2, flags=re.M)
            # fully qualified uses in code
            text2 = re.sub(r'^(?!import ).*$', lambda m: re.sub(r'(?<![\w.])' + eo + r'(?=[.(<\s:;,)>?])', new, m.group(0)), text2, flags=re.M)
            text = text2
        if text != orig:
            open(p, 'w', encoding='utf-8').write(text)
            print(p)
