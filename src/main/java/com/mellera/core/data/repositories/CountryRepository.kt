/*
 * Serves per-service country lists, preferring the local database and refreshing it from the
 * network API. getCountries emits Loading with cached rows, replaces the stored rows with remote
 * ones while keeping each row's lastUsedTime, then emits what the database holds. A failed refresh
 * therefore yields an Error followed by a Success with the old rows. getLastUsedCountry asks the
 * API only when the database has nothing for the service.
 */
package com.mellera.core.data.repositories

import com.mellera.core.data.localstorage.database.dao.CountryDao
import com.mellera.core.data.localstorage.database.model.CountryEntity
import com.mellera.core.data.remote.endpoints.NumbersApi
import com.mellera.core.util.Resource
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CountryRepository (
    private val dao: CountryDao,
    private val api: NumbersApi
) {

    fun getCountries(serviceId: Int): Flow<Resource<List<CountryEntity>>> = flow {

        emit(Resource.Loading())

        // Get a list of countries from DB
        val localCountryList = dao.getCountries(serviceId)
        emit(Resource.Loading(data = localCountryList))

        try {
            // A missing body makes the !! throw, which the generic catch handles, so the stored
            // rows stay untouched.
            val remoteCountryList = api.getCountriesList(serviceId).body()!!.map { it.toCountryEntity(serviceId) }

            // Old rows are cleared only after the remote list has been fetched and mapped, so a
            // fetch failure keeps them.
            dao.clearDatabase(serviceId)

            dao.insertCountries(mapCountriesInfo(remoteCountryList, localCountryList))

        } catch (e: IOException) {
            emit(Resource.Error(message = "Couldn't reach server, check your internet connection.", data = localCountryList))
        } catch (e: Exception) {
            emit(Resource.Error(message = e.message ?: "Unknown error. Unable to update the list of countries from the server.", data = localCountryList))
        }

        // Runs whether the refresh succeeded or failed, so an Error emission is still followed by
        // Success.
        val newCountryList = dao.getCountries(serviceId)
        emit(Resource.Success(newCountryList))
    }

    /**
     * Changes the remote entities in place. For example, remote id 5 with no time and local id 5
     * with time 1000 leaves remote id 5 with 1000, while remote ids with no local match keep their
     * own value.
     */
    private fun mapCountriesInfo(remoteCountryList: List<CountryEntity>, databaseCountries: List<CountryEntity>)
            : List<CountryEntity> {
        for (remoteCountry in remoteCountryList)
            for (localCountry in databaseCountries)
                if (localCountry.id == remoteCountry.id) {
                    remoteCountry.lastUsedTime = localCountry.lastUsedTime
                }

        return remoteCountryList
    }

    suspend fun getLastUsedCountry(serviceId: Int): CountryEntity? {

        var countriesList = dao.getCountries(serviceId)

        // A failed request has no body and counts as an empty list.
        if (countriesList.isEmpty())
            countriesList = api.getCountriesList(serviceId).body()?.map { it.toCountryEntity(serviceId) }.orEmpty()

        val sIdCountriesListSortedByDateDesc: List<CountryEntity> = countriesList.sortedByDescending { it.lastUsedTime }

        // Nulls sort as smallest, so descending order puts them last; a null here means no country
        // has a lastUsedTime, or there is no country at all.
        return if (sIdCountriesListSortedByDateDesc.firstOrNull()?.lastUsedTime != null)
            sIdCountriesListSortedByDateDesc.first()
        else null
    }

    suspend fun updateCountryInfo(country: CountryEntity) {
        dao.updateCountryInfo(country)
    }
}
