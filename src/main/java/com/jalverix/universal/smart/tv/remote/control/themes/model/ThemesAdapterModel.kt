/*
 * Pairs one ThemesModel with a mutable selection flag that callers can toggle in place.
 */
package com.jalverix.universal.smart.tv.remote.control.themes.model

class ThemesAdapterModel(var isSelected: Boolean, val model: ThemesModel)
