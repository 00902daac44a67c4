package com.mellera.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

object NetworkManager {

    private var application: Context? = null
    private var networkLiveData: MutableLiveData<Boolean>? = null

    /**
     * One LiveData per application, fed by the default-network callback: true when a network
     * becomes available, false when it is lost. It starts from the network active at the first call.
     */
    fun getNetworkLiveData(context: Context): LiveData<Boolean> {
        val appContext = context.applicationContext
        networkLiveData?.let { if (application === appContext) return it }

        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val liveData = MutableLiveData(connectivityManager.activeNetworkInfo?.isConnected == true)
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                liveData.postValue(true)
            }

            override fun onLost(network: Network) {
                liveData.postValue(false)
            }
        })
        application = appContext
        networkLiveData = liveData
        return liveData
    }
}
