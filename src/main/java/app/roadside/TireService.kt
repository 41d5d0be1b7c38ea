/*
 * A tire RoadsideServiceOption built from the tire service title, the tire position's stringRes
 * and an icon.
 */
package app.roadside

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideTirePosition
import com.onstar.guardian.R

class TireService(val tirePosition: RoadsideTirePosition) : RoadsideServiceOption(R.string.roadside_serviceType_tire, tirePosition.stringRes, R.drawable.ic_icon_roadside_tirechange)
