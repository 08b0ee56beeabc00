/*
 * Shows a compact weather card whose root view stays hidden until the first successful weather
 * result, which fills in temperature, icon and location name. Each onResume writes today's date
 * and asks for weather. With coarse location permission it fetches for the last known location
 * and, when the view model says a refresh is needed, also requests one location fix, whose arrival
 * in onLocationChanged fetches again. Every fetch swaps the LiveData observed from the view model,
 * and onPause stops pending location updates; the view model and LocationManager are both created
 * before onResume uses them.
 */
package de.zendefen.app.weather.compact

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.snackbar.Snackbar

import de.bds.unserbaddriburg.R
import de.zendefen.app.ViewIds
import de.zendefen.app.dal.Status
import de.zendefen.app.model.weather.Coordinates
import de.zendefen.app.model.weather.WeatherInformation
import de.zendefen.app.ui.widget.CustomFontTextView
import de.zendefen.app.util.Logger
import de.zendefen.app.util.LocationPermissions
import de.zendefen.app.weather.WeatherRepositoryProvider
import de.zendefen.app.weather.viewmodel.WeatherViewModel

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class CompactWeatherFragment : Fragment(), LocationListener {

    private val logTag = Logger.truncateTag(CompactWeatherFragment::class.simpleName!!)

    private lateinit var viewModel: WeatherViewModel

    private lateinit var locationManager: LocationManager

    /**
     * The LiveData currently observed, kept so the next fetch can detach its observer first.
     */
    private var weatherData: LiveData<*>? = null

    companion object {
        fun newInstance(): CompactWeatherFragment {
            return CompactWeatherFragment()
        }
    }

    private fun requestLocationUpdate() {
        Logger.log(logTag, "performWeatherUpdate")
        if (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_COARSE
            if (viewModel.isRefreshNeeded()) {
                // Asks for one fix only, delivered through this fragment's onLocationChanged on
                // the calling thread's looper, since none is given.
                locationManager.requestSingleUpdate(criteria, this, null)
            }
            val provider = locationManager.getBestProvider(criteria, false)
            // getLastKnownLocation returns null when no fix is cached, and the fetch then runs
            // without coordinates.
            val lastLocation = locationManager.getLastKnownLocation(provider)
            fetchWeatherFor(lastLocation)
        } else {
            // no location permission: fetch weather without coordinates
            fetchWeatherFor()
        }
    }

    /**
     * Reads a PNG from assets; for example, icon "abc" opens weather_icons/abc-2x.png, and
     * AssetManager.open throws IOException if no such file exists.
     */
    private fun loadWeatherIcon(icon: String): Drawable {
        val imgPath = "weather_icons/$icon-2x.png"
        val assetManager = resources.assets
        val inputStream = assetManager.open(imgPath)

        val d = Drawable.createFromStream(inputStream, null)
        inputStream.close()
        return d
    }

    @SuppressLint("SetTextI18n")
    private fun bindWeather(info: WeatherInformation?) {
        if (info == null) {
            return
        }
        // onCreateView hides the root, so the first bound result is what shows the card.
        view?.visibility = View.VISIBLE

        // main info labels
        val mainInfo = info.forecast.mainInfo

        val txtTemp: CustomFontTextView = requireView().findViewById(ViewIds.txtTemp)
        // Formats with the default locale, so 21.46 becomes "21.5 °C" or "21,5 °C" depending on
        // the decimal separator.
        txtTemp.text = String.format("%.1f °C", mainInfo.temp)
        // Each rebind sets a new listener that replaces the previous one, so the snackbar shows
        // the date of the latest bound result.
        requireView().findViewById<CustomFontTextView>(ViewIds.txtTemp).setOnLongClickListener {
            Snackbar.make(view!!, "Letzte Aktalisierung: ${info.readableFetchDate}", Snackbar.LENGTH_SHORT).show()
            true
        }

        // weather icon of the first description
        val description = info.forecast.weatherDescription
        if (description != null) {
            // first() needs a non-empty list and throws NoSuchElementException on an empty one.
            val drawable = loadWeatherIcon(description.first().icon)
            requireView().findViewById<AppCompatImageView>(ViewIds.imgWeather).setImageDrawable(drawable)
        }

        // location name
        val txtLocation = requireView().findViewById<CustomFontTextView>(ViewIds.txtLocation)
        txtLocation.text = info.locationName
    }

    private fun fetchWeatherFor(location: Location? = null) {
        // With no location, coordinates stay null and the view model receives null as is.
        val coordinates = location?.let {
            Coordinates(it.latitude, it.longitude)
        }
        // Each call replaces the previous observer, tied to this fragment's lifecycle. Only SUCCESS results
        // are bound, and other statuses leave the view unchanged.
        weatherData?.removeObservers(this)
        val data = viewModel.getWeatherInfo(coordinates)
        weatherData = data
        data.observe(this, Observer {
            // resource handling
            if (it.status == Status.SUCCESS) {
                bindWeather(it.data)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val application = activity!!.applicationContext
        viewModel = ViewModelProviders.of(this, WeatherRepositoryProvider.INSTANCE.getWeatherViewModelFactory(application)).get(WeatherViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.weather_info_compact_fragment, container, false)
        rootView.visibility = View.GONE
        return rootView
    }

    /**
     * Fetches again only when the Coordinates built from the fix report isValid; a null location
     * yields null latitude and longitude.
     */
    override fun onLocationChanged(location: Location?) {
        Logger.log(logTag, "onLocationChanged $location")
        val coordinates = Coordinates(location?.latitude, location?.longitude)
        if (coordinates.isValid) {
            fetchWeatherFor(location)
        }
    }

    /**
     * Provider and status events are ignored, and only location fixes are handled.
     */
    override fun onProviderDisabled(provider: String?) {

    }

    override fun onProviderEnabled(provider: String?) {

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    override fun onPause() {
        // removeUpdates runs only when the permission is held, and it cancels any single update
        // still pending while the fragment is paused.
        if (LocationPermissions.hasLocationPermission(requireContext())) {
            locationManager.removeUpdates(this)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // current date
        val txtDate = requireView().findViewById<CustomFontTextView>(ViewIds.txtDate)
        val currentDate = Date()
        // Refreshed on each resume in the default locale's full date style.
        txtDate.text = SimpleDateFormat.getDateInstance(DateFormat.FULL).format(currentDate)

        // fetch weather
        requestLocationUpdate()
    }
}
