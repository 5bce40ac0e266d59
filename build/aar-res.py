#!/usr/bin/env python3
"""Rewrites an AAR's res/ in place so that Debian's aapt (aapt1, framework of API 29) links it:
<id> tags become <item type="id">, <macro> and attributes newer than the framework go, a
declare-styleable lists each attr once (android:lStar becomes a plain attr android_lStar), and folders for API levels above 29 are dropped."""
import os, re, shutil, sys

res = sys.argv[1]
NEWER = re.compile(r'-v(\d+)(?:$|-)')
UNKNOWN = ('android:lStar',)
for name in os.listdir(res):
    m = NEWER.search(name)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(os.path.join(res, name))
MACRO = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)
macros = {}
for root, _, files in os.walk(res):
    for f in files:
        if os.path.basename(root).startswith('values'):
            macros.update(MACRO.findall(open(os.path.join(root, f), encoding='utf-8').read()))


def expand(text):
    while '@macro/' in text:
        text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)].strip(), text)
    return text


for root, _, files in os.walk(res):
    values = os.path.basename(root).startswith('values')
    for f in files:
        if not f.endswith('.xml'):
            continue
        path = os.path.join(root, f)
        text = open(path, encoding='utf-8').read()
        new = expand(MACRO.sub('', text))
        if not values:
            new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)
            continue
        new = re.sub(r'<id\b', '<item type="id"', new)
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
        new = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)', r'\1\2', new)
        new = re.sub(r'(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"', r'\1', new)
        # the libraries' classes still read R.styleable.*_android_lStar: keep that index
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        for attr in UNKNOWN:
            new = re.sub(r'<attr name="%s"[^>]*?(/>|>.*?</attr>)' % attr, '', new, flags=re.S)
            new = re.sub(r'<item name="%s">.*?</item>' % attr, '', new, flags=re.S)

        def once(m):
            seen = set()
            def keep(a):
                if a.group(1) in seen:
                    return ''
                seen.add(a.group(1))
                return a.group(0)
            return re.sub(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(/>|>.*?</attr>)', keep, m.group(0), flags=re.S)
        new = re.sub(r'<declare-styleable\b.*?</declare-styleable>', once, new, flags=re.S)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
