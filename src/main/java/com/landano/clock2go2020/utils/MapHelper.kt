/*
 * Draws work-time and geolocation report markers on a GoogleMap and supplies the popup shown for a
 * tapped marker. Both public drawing methods clear the map first, so each call replaces every
 * marker already shown. showLastReportsLocations stores the source report object in each marker's
 * tag, and MarkerInfoWindowView reads that tag back to fill one shared popup view through
 * setReportPopupValues. The click listener installed there recenters the camera and opens that
 * popup. Marker icons are drawables rasterised by getMarkerIconFromDrawable.
 */
package com.landano.clock2go2020.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.landano.clock2go2020.Ok2GoApplication
import com.landano.clock2go2020.R
import com.landano.clock2go2020.common.ActionType
import com.landano.core.models.Company
import com.landano.core.models.TrackingReport

object MapHelper {

    /**
     * Serves as the zoom level and also sets the northward camera offset in showSinglePoint: (17 -
     * 12) / 10000 = 0.0005 degrees of latitude, so changing this value moves the offset too.
     */
    private const val MAP_ZOOM_MULTIPLIER = 17f
    /**
     * Scales the generic marker bitmap in resizeMarker; with 1.5 on both axes a 40 x 60 px bitmap
     * becomes 60 x 90 px.
     */
    private const val MARKER_HEIGHT_MULTIPLIER = 1.5f
    private const val MARKER_WIDTH_MULTIPLIER = 1.5f

    /**
     * Returns without doing anything when the map is null.
     */
    fun showSinglePoint(context: Context, googleMap: GoogleMap?, actionType: ActionType, lat: Double, lng: Double) {
        if (googleMap == null) return

        clearMap(googleMap)
        // Camera is centered slightly north of the point
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(lat + (MAP_ZOOM_MULTIPLIER - 12) / 10000.0, lng),
                MAP_ZOOM_MULTIPLIER
            )
        )

        val currentPosition = LatLng(lat, lng)
        val markerOptions = MarkerOptions().position(currentPosition)

        // Action types other than these four add no icon, so the first marker keeps the default
        // Maps pin.
        when (actionType) {
            ActionType.WORK_START -> markerOptions.icon(getMarkerIconFromDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map_marker_start_work)!!))
            ActionType.WORK_END -> markerOptions.icon(getMarkerIconFromDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map_marker_end_work)!!))
            ActionType.START_BREAK -> markerOptions.icon(getMarkerIconFromDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map_marker_start_break)!!))
            ActionType.END_BREAK -> markerOptions.icon(getMarkerIconFromDrawable(ContextCompat.getDrawable(context, R.drawable.ic_map_marker_end_break)!!))
            else -> {}
        }

        // A second marker is added at the same position, so this point always shows two markers.
        googleMap.addMarker(markerOptions)

        // The cast requires ic_map_marker to resolve to a BitmapDrawable, or it throws; it loads
        // through the application context rather than the context parameter.
        val markerBitmap = (ContextCompat.getDrawable(
            Ok2GoApplication.context,
            R.drawable.ic_map_marker
        ) as BitmapDrawable).bitmap
        googleMap.addMarker(
            MarkerOptions().position(currentPosition)
                .icon(
                    BitmapDescriptorFactory.fromBitmap(
                        resizeMarker(
                            markerBitmap,
                            MARKER_HEIGHT_MULTIPLIER,
                            MARKER_WIDTH_MULTIPLIER
                        )
                    )
                )
        )
    }

    /**
     * Plots tracking reports first, then company reports. topPaddingInPx is used only by the click
     * listener to offset the camera.
     */
    fun showLastReportsLocations(context: Context, googleMap: GoogleMap?, lastReports: List<Company.Report>, trackingReports: List<TrackingReport>, topPaddingInPx: Int) {
        if (googleMap == null) return

        clearMap(googleMap)

        // One MarkerOptions is reused, and each addMarker reads its values at call time. Every
        // iteration sets both position and icon before adding, so a marker never inherits the
        // previous marker's icon.
        val markerOptions = MarkerOptions()
        var marker: Marker

        for (trackingReport in trackingReports) {
            // Only the coordinates are null-checked; startstop is dereferenced with !! below, so a
            // located tracking report with a null startstop throws.
            if (trackingReport.lat == null || trackingReport.lon == null) continue

            // Set lat & lng position for marker, shifted slightly south
            markerOptions.position(
                LatLng(
                    trackingReport.lat!! - 0.0003,
                    trackingReport.lon!!
                )
            )

            // Set icon depending on action type
            val actionType = ActionType.getActionByType(trackingReport.startstop!!) ?: continue

            // Only GEOLOCATION tracking reports get a marker; every other action type is skipped.
            when (actionType) {
                ActionType.GEOLOCATION -> markerOptions.icon(
                    getMarkerIconFromDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_map_marker_geolocation
                        )!!
                    )
                )
                else -> continue
            }

            // Set marker on the map and save link to a tag
            marker = googleMap.addMarker(markerOptions)!!
            // The tag is what MarkerInfoWindowView inspects to choose which popup contents to
            // build.
            marker.tag = trackingReport
        }

        // Company reports with missing coordinates, add-on button actions or unmapped action types
        // are skipped.
        for (lastReportLocation in lastReports) {
            // Skip if lat or lng equals null
            if ((lastReportLocation.lat == null) or (lastReportLocation.lon == null)) continue

            // Skip if it's an add-on button
            if (ActionType.addonButtonsTypes.contains(lastReportLocation.actionType)) continue

            // Set lat & lng position for marker, shifted slightly south
            markerOptions.position(
                LatLng(
                    lastReportLocation.lat!! - 0.0003,
                    lastReportLocation.lon!!
                )
            )

            // Set icon depending on action type
            val actionType = ActionType.getActionByType(lastReportLocation.actionType!!) ?: continue

            // Only these four actions produce markers, each with its own icon.
            when (actionType) {
                ActionType.WORK_START -> markerOptions.icon(
                    getMarkerIconFromDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_map_marker_start_work
                        )!!
                    )
                )
                ActionType.WORK_END -> markerOptions.icon(
                    getMarkerIconFromDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_map_marker_end_work
                        )!!
                    )
                )
                ActionType.START_BREAK -> markerOptions.icon(
                    getMarkerIconFromDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_map_marker_start_break
                        )!!
                    )
                )
                ActionType.END_BREAK -> markerOptions.icon(
                    getMarkerIconFromDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_map_marker_end_break
                        )!!
                    )
                )
                else -> continue
            }

            // Set marker on the map and save link to a tag
            marker = googleMap.addMarker(markerOptions)!!
            // Stores a Company.Report tag, which selects the first branch of getInfoWindow.
            marker.tag = lastReportLocation
        }

        // GoogleMap keeps a single marker click listener, so this replaces any earlier one. It
        // captures context, googleMap and topPaddingInPx.
        googleMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {

            override fun onMarkerClick(marker: Marker): Boolean {
                val cameraUpdate: CameraUpdate?
                val mapInfoViewHeight = context.resources.getDimension(R.dimen.map_info_view_height)

                // Moves up from the marker's screen point by half of the popup height plus the top
                // padding, then makes that point the new camera centre. This leaves the marker
                // below centre with room for the popup above it. Example: a 200 px popup and 100
                // px padding move the target 150 px up.
                val screenPosition = googleMap.projection.toScreenLocation(marker.position)
                val position = Point(
                    screenPosition.x,
                    (screenPosition.y - (mapInfoViewHeight + topPaddingInPx) / 2).toInt()
                )

                val newCenterLatLng = googleMap.projection.fromScreenLocation(position)
                cameraUpdate = CameraUpdateFactory.newLatLng(newCenterLatLng)
                googleMap.animateCamera(cameraUpdate)

                marker.showInfoWindow()

                // Returning true consumes the click, so Maps skips its default centring and info
                // window; that is why showInfoWindow is called by hand above.
                return true
            }

        })

        // Center the camera on the last tracking report
        if (trackingReports.isEmpty()) return
        // Uses the last tracking report in list order, whatever its action type, so the camera can
        // centre on a point that got no marker. With no tracking reports the camera stays where it
        // is.
        val lastTrackingReport = trackingReports.last()
        if (lastTrackingReport.lat != null && lastTrackingReport.lon != null) {
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        lastTrackingReport.lat!!,
                        lastTrackingReport.lon!!
                    ),
                    MAP_ZOOM_MULTIPLIER
                )
            )
        }

    }

    /**
     * time must be non-null or the !! throws. Null location, task or description show as "-".
     */
    private fun setReportPopupValues(popupView: View, title: String, time: String?, location: String?, task: String?, description: String?, titleBackground: Drawable?) {
        popupView.findViewById<TextView>(R.id.tv_title).text = title
        popupView.findViewById<TextView>(R.id.tv_title).background = titleBackground
        popupView.findViewById<TextView>(R.id.tv_time).text =
            DateHelper.formatShortTime(
                DateHelper.parseMiddleTime(time!!)
            )
        popupView.findViewById<TextView>(R.id.tv_location).text = location ?: "-"
        popupView.findViewById<TextView>(R.id.tv_task).text = task ?: "-"
        popupView.findViewById<TextView>(R.id.tv_comment).text = description ?: "-"
    }

    /**
     * Inflates one popup view at construction and returns that same instance from every
     * getInfoWindow call, so each call overwrites the fields it sets.
     */
    class MarkerInfoWindowView(private val context: Context) : GoogleMap.InfoWindowAdapter {

        private var markerItemView: View =
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.view_map_report_popup,
                null
            )

        override fun getInfoContents(marker: Marker): Nothing? {
            return null
        }

        /**
         * A Company.Report tag takes the first branch; any other tag is cast to TrackingReport?
         * below, where a tag of another type throws and a null tag returns the view unchanged.
         */
        override fun getInfoWindow(marker: Marker): View {
            // Init marker popup view depending on marker tag type
            if (marker.tag is Company.Report) {
                val report = marker.tag as Company.Report

                // Get action by its type
                val actionType = ActionType.getActionByType(report.actionType!!)
                    ?: return markerItemView

                // Set popup data depending on action type
                when (actionType) {
                    // Each action picks a title string and a coloured title background; the
                    // remaining fields come from the report itself.
                    ActionType.WORK_START -> {
                        setReportPopupValues(
                            markerItemView, context.getString(R.string.login), report.time,
                            report.location, report.taskName, report.remark,
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_map_popup_title_start_work
                            )
                        )
                    }
                    ActionType.WORK_END -> {
                        setReportPopupValues(
                            markerItemView, context.getString(R.string.logout), report.time,
                            report.location, report.taskName, report.remark,
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_map_popup_title_end_work
                            )
                        )
                    }
                    ActionType.START_BREAK -> {
                        setReportPopupValues(
                            markerItemView, context.getString(R.string.pause), report.time,
                            report.location, report.taskName, report.remark,
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_map_popup_title_start_break
                            )
                        )
                    }
                    ActionType.END_BREAK -> {
                        setReportPopupValues(
                            markerItemView, context.getString(R.string.end_break), report.time,
                            report.location, report.taskName, report.remark,
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_map_popup_title_end_break
                            )
                        )
                    }
                    else -> {}
                }
            } else {
                val trackingReport = (marker.tag as TrackingReport?) ?: return markerItemView

                // Get action by its type
                val actionType = ActionType.getActionByType(trackingReport.startstop!!)
                    ?: return markerItemView

                // Set popup data depending on action type
                when (actionType) {
                    // Task and description are passed as null, so those fields show "-".
                    ActionType.GEOLOCATION -> {
                        setReportPopupValues(
                            markerItemView, context.getString(R.string.clutch), trackingReport.time,
                            trackingReport.location, null, null,
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.bg_map_popup_title_geolocation
                            )
                        )
                    }
                    else -> {}
                }
            }
            return markerItemView
        }

    }

    /**
     * GoogleMap.clear removes all markers and other overlays; a null map is ignored.
     */
    fun clearMap(googleMap: GoogleMap?) {
        googleMap?.clear()
    }

    /**
     * Each scaled dimension is truncated by toInt, so a 25 px side times 1.5 gives 37 px. Passing
     * false uses nearest-neighbour scaling.
     */
    private fun resizeMarker(bitmap: Bitmap, heightMultiplier: Float, widthMultiplier: Float): Bitmap {
        val scaledHeight = (bitmap.height * heightMultiplier).toInt()
        val scaledWidth = (bitmap.width * widthMultiplier).toInt()
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, false)
    }

    /**
     * Rasterises at the drawable's intrinsic size. createBitmap throws if either intrinsic
     * dimension is zero or negative, as it is for drawables with no intrinsic size.
     */
    private fun getMarkerIconFromDrawable(drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // Without bounds the drawable has an empty area and draw would paint nothing onto the
        // bitmap.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

}
