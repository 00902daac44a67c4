// Replacement for the app's backend (the rent-a-number HTTP API behind
// com.mellera.core.data.remote.endpoints): a small in-memory server on 127.0.0.1 built on the JDK's
// com.sun.net.httpserver and Gson. Its catalogue (services, countries with a cost per service and a
// pool of numbers, products, starting balance, rent length) is the resource /backend/catalogue.json.
// The app sends every request to currentUrl + "/" + last path segment, so requests are routed by
// the last path segment. Tests and the start command use start(), url, stop(), deliverSms(),
// blockUser() and the read helpers.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class Catalogue(
    val startingBalance: Double,
    val rentSeconds: Int,
    val services: List<ServiceItem>,
    val countries: List<CountryItem>,
    val products: List<ProductItem>,
)

class ServiceItem(val id: Int, val title: String, val icon: String)

/** [costs] maps a service id (as text) to its cost here; a service not listed is not offered. */
class CountryItem(val id: Int, val title: String, val icon: String, val costs: Map<String, Double>, val numbers: List<String>)

class ProductItem(val marketId: String, val title: String, val price: Double)

class User(val id: Int, val authCode: String, val createdAt: String, var balance: Double)

/** A rent of [phoneNumber]. status: 0 registered, 1 waiting for the SMS, 2 SMS received. */
class Rent(
    val id: Int,
    val userId: Int,
    val service: ServiceItem,
    val countryId: Int,
    val phoneNumber: String,
    val cost: Double,
    val startedAt: Long,
    val expiresAt: Long,
) {
    var status = 0
    var smsText: String? = null
    var charged = false
    var active = true
}

class BackendServer private constructor(val catalogue: Catalogue) {

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val users = mutableMapOf<Int, User>()
    private val userIdsByCode = mutableMapOf<String, Int>()
    private val jwts = mutableMapOf<String, Int>()
    private val refreshTokens = mutableMapOf<String, Int>()
    private val blocked = mutableSetOf<String>()
    private val rents = mutableListOf<Rent>()
    private val usedPurchaseTokens = mutableSetOf<String>()
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    private var nextUserId = 1
    private var nextRentId = 1

    /** Endpoints (last path segments, or "*" for all) that answer HTTP 503, as when that part of the server is down. */
    val failingEndpoints: MutableSet<String> = java.util.Collections.synchronizedSet(mutableSetOf())

    /** "http://127.0.0.1:PORT" */
    val url: String
        get() = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    /** An SMS with [text] arrives for [phoneNumber]; false when no active rent holds that number. */
    @Synchronized
    fun deliverSms(phoneNumber: String, text: String): Boolean {
        expireRents()
        val rent = rents.firstOrNull { it.active && it.phoneNumber == phoneNumber } ?: return false
        rent.smsText = text
        return true
    }

    /** Blocks the user with this auth code or id (also before the user first signs in). */
    @Synchronized
    fun blockUser(authCodeOrUserId: String) {
        blocked += authCodeOrUserId
    }

    @Synchronized
    fun userIdOf(authCode: String): Int? = userIdsByCode[authCode]

    @Synchronized
    fun userExists(userId: Int): Boolean = userId in users

    @Synchronized
    fun balanceOf(userId: Int): Double? = users[userId]?.balance

    @Synchronized
    fun activeRent(userId: Int): Rent? {
        expireRents()
        return rents.firstOrNull { it.active && it.userId == userId }
    }

    private fun handle(exchange: HttpExchange) {
        val (code, body) = try {
            synchronized(this) { route(exchange) }
        } catch (e: Exception) {
            400 to error(-1001, e.message ?: "Bad request")
        }
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): Pair<Int, Any?> {
        val name = exchange.requestURI.path.substringAfterLast('/')
        if (name in failingEndpoints || "*" in failingEndpoints) return 503 to error(-1000, "Service unavailable")
        val text = exchange.requestBody.bufferedReader().use { it.readText() }
        val body: JsonElement = if (text.isBlank()) JsonObject() else JsonParser.parseString(text)
        expireRents()
        when (name) {
            "auth" -> return auth(body.asJsonObject["authCode"]?.asString.orEmpty())
            "refresh_token" -> return refreshTokens.remove(body.asString)?.let { 200 to issueTokens(it) }
                ?: (401 to error(-1002, "Invalid refresh token"))
        }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val user = jwts[token]?.let { users[it] } ?: return 401 to error(-1002, "Unauthorized")
        if (isBlocked(user)) return 403 to error(USER_BLOCKED, "User is blocked")
        val activeRent = rents.firstOrNull { it.active && it.userId == user.id }
        return when (name) {
            "get_user_profile" -> 200 to profile(user, activeRent)
            "delete_user" -> {
                activeRent?.active = false
                users.remove(user.id)
                userIdsByCode.remove(user.authCode)
                jwts.values.removeAll { it == user.id }
                refreshTokens.values.removeAll { it == user.id }
                200 to JsonObject()
            }
            "get_services_list" -> 200 to catalogue.services
            "get_countries_list" -> {
                val serviceId = query(exchange, "serviceId")!!.toInt()
                200 to catalogue.countries.filter { costOf(it, serviceId) > 0 }.map {
                    mapOf("id" to it.id, "title" to it.title, "icon" to it.icon, "cost" to costOf(it, serviceId))
                }
            }
            "get_cost" -> {
                val country = catalogue.countries.firstOrNull { it.id == body.int("countryId") }
                200 to mapOf("cost" to (country?.let { costOf(it, body.int("serviceId")) } ?: 0.0))
            }
            "obtain_phone_number" -> obtainNumber(user, activeRent, body.int("serviceId"), body.int("countryId"))
            "obtain_sms" -> obtainSms(user, body.int("rentId"))
            "release_rent" -> {
                val released = activeRent != null && activeRent.id == body.int("rentId")
                if (released) activeRent!!.active = false
                200 to mapOf("result" to released)
            }
            "get_history" -> 200 to rents
                .filter { it.userId == user.id && !it.active && it.smsText != null }
                .sortedByDescending { it.id }
                .map {
                    mapOf(
                        "id" to it.id, "countryId" to it.countryId, "date" to dateFormat.format(Date(it.startedAt)),
                        "phoneNumber" to it.phoneNumber, "service" to it.service, "lastSms" to it.smsText,
                    )
                }
            "get_products_list" -> 200 to catalogue.products
            "purchaseAndroid" -> 200 to purchase(user, body.asJsonObject["receipt"].asString)
            else -> 404 to error(-1000, "Unknown endpoint: $name")
        }
    }

    /** Signs in by server auth code: the user is created on first sight of the code. */
    private fun auth(code: String): Pair<Int, Any?> {
        if (code.isBlank()) return 400 to error(-1001, "Invalid auth code")
        val id = userIdsByCode.getOrPut(code) {
            val user = User(nextUserId++, code, dateFormat.format(Date()), catalogue.startingBalance)
            users[user.id] = user
            user.id
        }
        if (isBlocked(users.getValue(id))) return 403 to error(USER_BLOCKED, "User is blocked")
        return 200 to issueTokens(id)
    }

    private fun issueTokens(userId: Int): Map<String, String> {
        val jwt = UUID.randomUUID().toString()
        val refreshToken = UUID.randomUUID().toString()
        jwts[jwt] = userId
        refreshTokens[refreshToken] = userId
        return mapOf("jwt" to jwt, "refreshToken" to refreshToken)
    }

    private fun profile(user: User, rent: Rent?) = mapOf(
        "id" to user.id,
        "email" to "${user.authCode}@example.com",
        "balance" to user.balance,
        "dataCollectionAcceptedAt" to user.createdAt,
        "activeRent" to rent?.let {
            mapOf(
                "expireIn" to ((it.expiresAt - System.currentTimeMillis()) / 1000).coerceAtLeast(0).toInt(),
                "phoneNumber" to it.phoneNumber, "rentId" to it.id, "service" to it.service, "status" to it.status,
            )
        },
    )

    /** One active rent per user; the number is the first free one of the country's pool. */
    private fun obtainNumber(user: User, activeRent: Rent?, serviceId: Int, countryId: Int): Pair<Int, Any?> {
        if (activeRent != null) return 400 to error(-1003, "You already have an active rent")
        val service = catalogue.services.firstOrNull { it.id == serviceId }
        val country = catalogue.countries.firstOrNull { it.id == countryId }
        val cost = country?.let { costOf(it, serviceId) } ?: 0.0
        if (service == null || country == null || cost <= 0) {
            return 400 to error(-1005, "This service is not offered in this country")
        }
        if (user.balance < cost) return 400 to error(-1007, "Not enough balance")
        val busy = rents.filter { it.active }.map { it.phoneNumber }.toSet()
        val number = country.numbers.firstOrNull { it !in busy }
            ?: return 400 to error(NO_NUMBERS_AVAILABLE, "No numbers available")
        val now = System.currentTimeMillis()
        val rent = Rent(nextRentId++, user.id, service, countryId, number, cost, now, now + catalogue.rentSeconds * 1000L)
        rents += rent
        return 200 to mapOf("expireIn" to catalogue.rentSeconds, "number" to number, "rentId" to rent.id)
    }

    /** Status 0 -> 1 on the first ask; once the SMS is there: status 2 and the cost is charged once. */
    private fun obtainSms(user: User, rentId: Int): Pair<Int, Any?> {
        val rent = rents.firstOrNull { it.id == rentId && it.userId == user.id }
            ?: return 400 to error(-1008, "Rent not found")
        if (rent.status == 0) rent.status = 1
        val sms = rent.smsText ?: return 200 to mapOf("received" to false, "smsText" to "")
        if (!rent.charged) {
            user.balance = round(user.balance - rent.cost)
            rent.charged = true
        }
        rent.status = 2
        return 200 to mapOf("received" to true, "smsText" to sms)
    }

    /** Credits the product's price once per purchase token. */
    private fun purchase(user: User, receipt: String): Boolean {
        val json = JsonParser.parseString(receipt).asJsonObject
        val product = catalogue.products.firstOrNull { it.marketId == json["productId"]?.asString } ?: return false
        val token = json["purchaseToken"]?.asString ?: return false
        if (!usedPurchaseTokens.add(token)) return false
        user.balance = round(user.balance + product.price)
        return true
    }

    private fun expireRents() {
        val now = System.currentTimeMillis()
        rents.filter { it.active && now >= it.expiresAt }.forEach { it.active = false }
    }

    private fun isBlocked(user: User) = user.authCode in blocked || user.id.toString() in blocked

    private fun costOf(country: CountryItem, serviceId: Int) = country.costs[serviceId.toString()] ?: 0.0

    private fun query(exchange: HttpExchange, key: String): String? = exchange.requestURI.rawQuery
        ?.split('&')
        ?.map { it.split('=', limit = 2) }
        ?.firstOrNull { it[0] == key }
        ?.getOrNull(1)
        ?.let { URLDecoder.decode(it, "UTF-8") }

    private fun JsonElement.int(key: String): Int = asJsonObject[key].asInt

    private fun error(code: Int, message: String) = mapOf("error" to code, "message" to message)

    private fun round(value: Double) = Math.round(value * 100) / 100.0

    companion object {
        const val NO_NUMBERS_AVAILABLE = -1004
        const val USER_BLOCKED = -1006

        /** Starts a server on a free loopback port with the catalogue from /backend/catalogue.json. */
        @JvmStatic
        fun start(): BackendServer {
            val text = BackendServer::class.java.getResourceAsStream("/backend/catalogue.json")!!
                .bufferedReader().use { it.readText() }
            val backend = BackendServer(Gson().fromJson(text, Catalogue::class.java))
            backend.server.createContext("/") { backend.handle(it) }
            backend.server.start()
            return backend
        }
    }

    /** Forgets every issued JWT (as when sessions expire): the next authorized call gets 401. */
    @Synchronized
    fun expireTokens() = jwts.clear()

    /** Test set-up: a rent of [userId] with [status] and [sms], still active unless [active] is false. */
    @Synchronized
    fun addRent(userId: Int, serviceId: Int, countryId: Int, status: Int = 0, sms: String? = null, active: Boolean = true): Rent {
        val country = catalogue.countries.first { it.id == countryId }
        val now = System.currentTimeMillis()
        val number = country.numbers.first { n -> rents.none { it.active && it.phoneNumber == n } }
        val rent = Rent(nextRentId++, userId, catalogue.services.first { it.id == serviceId }, countryId, number,
            costOf(country, serviceId), now, now + catalogue.rentSeconds * 1000L)
        rent.status = status
        rent.smsText = sms
        rent.active = active
        rents += rent
        return rent
    }
}
