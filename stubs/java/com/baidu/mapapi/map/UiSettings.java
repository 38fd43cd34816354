// Stand-in for the Baidu Map SDK's UiSettings (only named as a field type by the app).
package com.baidu.mapapi.map;

public final class UiSettings {
}
