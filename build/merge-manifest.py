#!/usr/bin/env python3
"""Merges the AARs' manifest components into the app's manifest, as Android's manifest merger does:
providers, services, receivers, activities and meta-data of each library's <application> are added
(a component declared twice gets the meta-data of both), ${applicationId} becomes the app package.
Usage: merge-manifest.py APP_MANIFEST OUT AAR_MANIFEST..."""
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', T[1:-1])
app_tree = ET.parse(sys.argv[1])
package = app_tree.getroot().get('package')
application = app_tree.getroot().find('application')
declared = {c.get(A + 'name'): c for c in application}


def clean(element):
    for key in list(element.attrib):
        if key.startswith(T):
            del element.attrib[key]
        else:
            element.set(key, element.get(key).replace('${applicationId}', package))
    for child in element:
        clean(child)


for path in sys.argv[3:]:
    lib = ET.parse(path).getroot().find('application')
    for component in ([] if lib is None else lib):
        clean(component)
        name = component.get(A + 'name')
        if name in declared:
            known = {m.get(A + 'name') for m in declared[name]}
            declared[name].extend(m for m in component if m.get(A + 'name') not in known)
        else:
            application.append(component)
            declared[name] = component
app_tree.write(sys.argv[2], encoding='utf-8', xml_declaration=True)
