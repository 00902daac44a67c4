/*
 * Keeps the local service table in step with the server and tracks the most recently used service.
 * getServices shows cached rows first, then replaces the table with the server list, carrying over
 * each service's lastUsedTime; updateServiceInfo stamps the time that getLastUsedService sorts on.
 */
package com.mellera.core.data.repositories

import com.mellera.core.data.localstorage.database.dao.ServiceDao
import com.mellera.core.data.localstorage.database.model.ServiceEntity
import com.mellera.core.data.remote.endpoints.NumbersApi
import com.mellera.core.data.remote.model.body.ServiceListBody
import com.mellera.core.util.Resource

import java.io.IOException

import kotlinx.coroutines.flow.flow

class ServiceRepository(
    private val api: NumbersApi,
    private val dao: ServiceDao
) {
    /**
     * Emits empty Loading, then Loading with cached rows, then an Error with those rows if the
     * refresh throws, and finally Success read back from the table, so a failed refresh still ends
     * in Success.
     */
    fun getServices() = flow<Resource<List<ServiceEntity>>> {
        emit(Resource.Loading())
        val localServicesInfo = dao.getServices()
        emit(Resource.Loading(data = localServicesInfo))
        try {
            val remoteServicesInfo = api.getServicesList(serviceListBody = ServiceListBody()).body()!!.map { it.toServiceEntity() }
            // Clearing first means services absent from the server list don't survive the refresh.
            dao.delete()
            dao.insertServices(mapServicesInfo(remoteServicesInfo, localServicesInfo))
        } catch (e: IOException) {
            emit(Resource.Error(
                message = "Couldn't reach server, check your internet connection.",
                data = localServicesInfo
            ))
        } catch (e: Exception) {
            emit(Resource.Error(
                message = e.message ?: "Unknown error. Unable to update the list of countries from the server.",
                data = localServicesInfo
            ))
        }
        val newServicesInfo = dao.getServices()
        emit(Resource.Success(data = newServicesInfo))

    }

    private fun mapServicesInfo(
        remoteServicesInfo: List<ServiceEntity>,
        localServicesInfo: List<ServiceEntity>
    ): List<ServiceEntity> {
        // Updates the remote entities in place and returns that same list: a remote row whose id
        // matches a local row takes its lastUsedTime, so a service last used at 1000 keeps 1000.
        return remoteServicesInfo.apply {
            forEach { remoteServiceEntity ->
                localServicesInfo.forEach { localServiceEntity ->
                    if (localServiceEntity.id == remoteServiceEntity.id) {
                        remoteServiceEntity.lastUsedTime = localServiceEntity.lastUsedTime
                    }
                }
            }
        }
    }

    suspend fun getLastUsedService(): ServiceEntity? {
        // Asks the server only when the table is empty, without storing the result; a null body
        // gives an empty list.
        val servicesList = dao.getServices().ifEmpty {
            api.getServicesList().body()?.map { it.toServiceEntity() }.orEmpty()
        }
        val sortedServices = servicesList.sortedByDescending { it.lastUsedTime }
        // Nulls sort last when descending, so a null at the head means no service has a
        // lastUsedTime; an empty list also gives null.
        return if (sortedServices.firstOrNull()?.lastUsedTime != null) sortedServices.first() else null
    }

    suspend fun updateServiceInfo(serviceEntity: ServiceEntity) {
        serviceEntity.lastUsedTime = System.currentTimeMillis()
        dao.updateServiceInfo(serviceEntity)
    }
}
