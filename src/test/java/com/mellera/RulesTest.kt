/*
 * Tests the rules beneath the screens by calling repositories and view models taken from the app's
 * own component, against the backend replacement, with no UI. app() fetches an instance by
 * reflection over the component's provider fields. signedIn points URL storage at the backend and
 * logs in. pump and until advance Robolectric's paused main looper in 200 ms steps, so view-model
 * coroutines and their delays make progress. The tests cover URL failover, token refresh, the
 * popup counter, the no-numbers error, cached last choices, country and history search, and the
 * validate countdown and polling.
 */
package com.mellera

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.mellera.core.data.localstorage.shared_prefs.EncryptedStorageDataSource
import com.mellera.core.data.localstorage.shared_prefs.LoginLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.ShowPopupLocalStorage
import com.mellera.core.data.localstorage.shared_prefs.UrlsLocalStorage
import com.mellera.core.data.repositories.CountryRepository
import com.mellera.core.data.repositories.LoginRepository
import com.mellera.core.data.repositories.NumberException
import com.mellera.core.data.repositories.NumbersRepository
import com.mellera.core.data.repositories.ServiceRepository
import com.mellera.core.util.Resource
import com.mellera.screens.get_number.country_page.SelectCountryViewModel
import com.mellera.screens.get_number.country_page.SortFilterItem
import com.mellera.screens.history.HistoryViewModel
import com.mellera.screens.validate_app.ValidateAppViewModel
import com.mellera.screens.validate_app.model.ValidateScreenState
import de.belraria.composestateevents.consumed
import de.belraria.composestateevents.triggered
import java.lang.reflect.ParameterizedType
import java.net.UnknownHostException
import java.time.Duration
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rules the screens rest on, on the app's own objects from its Dagger component, against the backend replacement. */
class RulesTest : AppTest() {

    /** The app's own instance of [T], from its real component. */
    private inline fun <reified T> app(): T {
        val component = ApplicationProvider.getApplicationContext<MelleRaApp>().generatedComponent()
        val field = component.javaClass.declaredFields
            .first { (it.genericType as? ParameterizedType)?.actualTypeArguments?.first() == T::class.java }
        // The component's fields may be private, so access is forced before reading.
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return (field.get(component) as javax.inject.Provider<T>).get()
    }

    private fun signedIn() = runBlocking {
        // A single URL, so every call goes straight to the backend.
        app<UrlsLocalStorage>().setApiUrls(backend.url)
        assertTrue(app<LoginRepository>().login("code-1") is Resource.Success)
    }

    /** Runs the main looper for [steps] times 200 ms of its clock, letting calls to the backend finish. */
    private fun pump(steps: Int) = repeat(steps) {
        // The sleep lets network threads finish before the looper runs what they posted. pump(27),
        // for example, moves the clock 27 × 200 ms = 5.4 s.
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    private fun until(done: () -> Boolean) {
        // Checks up to 500 times, about 100 s of looper clock, before failing with "not reached".
        repeat(500) { if (done()) return else pump(1) }
        assertTrue("not reached", done())
    }

    @Test
    fun unknownHostMovesToTheNextUrl() = runBlocking<Unit> {
        // The .invalid names never resolve, so login must step past both to the backend, make it
        // the current URL and leave serversNotAvailableEvent consumed.
        app<UrlsLocalStorage>().setApiUrls("http://a.invalid,http://b.invalid,${backend.url}")
        assertTrue(app<LoginRepository>().login("code-1") is Resource.Success)
        assertEquals(backend.url, app<UrlsLocalStorage>().currentUrl)
        assertEquals(consumed, MelleRaApp.instance!!.serversNotAvailableEvent.value)
    }

    @Test
    fun serversDownAfterTheLastUrl() {
        // With only unresolvable URLs, login throws, the current URL wraps back to the first, and
        // the event is triggered.
        app<UrlsLocalStorage>().setApiUrls("http://a.invalid,http://b.invalid")
        assertThrows(UnknownHostException::class.java) { runBlocking { app<LoginRepository>().login("code-1") } }
        assertEquals("http://a.invalid", app<UrlsLocalStorage>().currentUrl)
        assertEquals(triggered, MelleRaApp.instance!!.serversNotAvailableEvent.value)
        // A second failure keeps the event triggered, and a list ending in the backend lets login
        // succeed again.
        assertThrows(UnknownHostException::class.java) { runBlocking { app<LoginRepository>().login("code-1") } }
        assertEquals(triggered, MelleRaApp.instance!!.serversNotAvailableEvent.value)
        app<UrlsLocalStorage>().setApiUrls("http://a.invalid,${backend.url}")
        assertTrue(runBlocking { app<LoginRepository>().login("code-1") } is Resource.Success)
    }

    @Test
    fun refreshStoresTheNewTokens() = runBlocking<Unit> {
        signedIn()
        val tokens = LoginLocalStorage(EncryptedStorageDataSource(ApplicationProvider.getApplicationContext()))
        val old = tokens.jwt
        // The refreshed pair must be what storage now holds, and the jwt must differ from the old
        // one.
        val fresh = app<LoginRepository>().refreshToken().data!!
        assertEquals(fresh.jwt to fresh.refreshToken, tokens.jwt to tokens.refreshToken)
        assertNotEquals(old, tokens.jwt)
    }

    @Test
    fun noWorriesShowsThreeTimesOrUntilTicked() {
        val numbers = app<NumbersRepository>()
        val popup = app<ShowPopupLocalStorage>()
        assertTrue(numbers.isNoWorriesNeedToShow())
        // Each unticked showing moves the state "1", "2", "3", and showing stops at the third.
        val seen = (1..3).map { numbers.updateShowPopupState(false); popup.state to numbers.isNoWorriesNeedToShow() }
        assertEquals(listOf("1" to true, "2" to true, "3" to false), seen)
        // From an empty state, one ticked showing jumps straight to "3" and stops the popup.
        popup.state = ""
        numbers.updateShowPopupState(true)
        assertEquals("3" to false, popup.state to numbers.isNoWorriesNeedToShow())
    }

    @Test
    fun onlyAnEmptyPoolIsANoNumbersError() {
        signedIn()
        val numbers = app<NumbersRepository>()
        fun failure(country: Int, service: Int) =
            assertThrows(NumberException::class.java) { runBlocking { numbers.obtainPhoneNumber(country, service) } }
        // Country 3 with service 1 gives the empty-pool error; country 1 with service 4 fails in
        // some other way.
        assertTrue(failure(country = 3, service = 1).isNoNumberAvailableError)
        assertFalse(failure(country = 1, service = 4).isNoNumberAvailableError)
    }

    @Test
    fun cachesKeepTheLastUsedChoice() = runBlocking<Unit> {
        signedIn()
        val countries = app<CountryRepository>()
        val services = app<ServiceRepository>()
        backend.failingEndpoints += "get_countries_list"
        // No last-used country when the list fails to load, and none when it loads but nothing was
        // chosen.
        assertNull(countries.getLastUsedCountry(1))
        backend.failingEndpoints.clear()
        assertNull(countries.getLastUsedCountry(1))
        assertNull(services.getLastUsedService())
        val listed = countries.getCountries(1).toList().last().data!!
        countries.updateCountryInfo(listed.first { it.title == "Estonia" }.copy(lastUsedTime = 7))
        // 42 beats 7, so Germany becomes the last used country.
        countries.updateCountryInfo(listed.first { it.title == "Germany" }.copy(lastUsedTime = 42))
        services.updateServiceInfo(services.getServices().toList().last().data!!.first { it.title == "WhatsApp" })

        // A fresh load must bring no Error and must keep Germany's lastUsedTime of 42.
        val countriesAgain = countries.getCountries(1).toList()
        assertTrue((countriesAgain + services.getServices().toList()).none { it is Resource.Error })
        assertEquals(42L, countriesAgain.last().data!!.first { it.title == "Germany" }.lastUsedTime)
        assertEquals("Germany", countries.getLastUsedCountry(1)!!.title)
        assertEquals("WhatsApp", services.getLastUsedService()!!.title)
    }

    @Test
    fun countriesSortAndSearch() {
        signedIn()
        // The repository type comes from the constructor's parameter, through app()'s reified
        // type.
        val vm = SelectCountryViewModel(app())
        fun titles() = vm.countries.value.map { it.title }
        vm.loadCountries(1)
        until { !vm.isLoading.value && titles().size >= 3 }
        // The default order is by cost, ascending.
        assertEquals(vm.countries.value.sortedBy { it.cost }, vm.countries.value)
        vm.changeSortFilter(SortFilterItem.LettersSort())
        val all = titles()
        assertEquals(all.sorted(), all)
        vm.search("e")
        // Germany contains an "e" yet must drop out, so only titles beginning with the term, in
        // any letter case, are kept.
        until { titles() == listOf("Estonia") }
        vm.search("G")
        until { titles() == listOf("Germany") }
        vm.search("")
        until { titles() == all }
        vm.search("b")
        // Two searches in a row, and only the last one counts.
        vm.search("br")
        until { titles() == listOf("Brazil") }
        vm.changeSortFilter(SortFilterItem.PriceSort())
        vm.search("")
        // After switching back to price and clearing the search, the full list must be in cost
        // order again.
        Thread.sleep(200)
        assertEquals(vm.countries.value.sortedBy { it.cost }.map { it.title }, titles())
        assertEquals(all.size, titles().size)
    }

    @Test
    fun historySearchMatchesServiceOrNumber() {
        signedIn()
        val numbers = app<NumbersRepository>()
        val phone = runBlocking {
            (1..2).map { service ->
                val rent = numbers.obtainPhoneNumber(1, service)
                backend.deliverSms(rent.number, "Code $service")
                numbers.obtainSms(rent.rentId)
                numbers.releaseRent(rent.rentId)
                rent.number
            }
        }
        val vm = HistoryViewModel(app())
        fun names() = vm.historyList.value.map { it.serviceName }
        until { !vm.isLoading.value && names() == listOf("WhatsApp", "Telegram") }
        vm.search("wh")
        until { names() == listOf("WhatsApp") }
        vm.search("TE")
        until { names() == listOf("Telegram") }
        // The first four digits match both rents, so number search must keep both.
        vm.search(phone[0].take(4))
        until { names().size == 2 }
        vm.search("")
        until { names() == listOf("WhatsApp", "Telegram") }
    }

    @Test
    fun validateCountsDownAndPollsUntilTheSms() {
        signedIn()
        val numbers = app<NumbersRepository>()
        val rent = runBlocking { numbers.obtainPhoneNumber(1, 1) }
        val vm = ValidateAppViewModel(numbers)
        // Waits for the first expiry time to arrive from the backend.
        until { vm.expireIn.value > 1 }
        val start = vm.expireIn.value
        repeat(6) { vm.updateExpireIn() }
        // Six calls lower it by exactly six; a start of 300 would read 294.
        assertEquals(start - 6, vm.expireIn.value)
        vm.updateExpireIn()
        // One more call must bring the value back above start - 6, so it is refreshed rather than
        // only counted down.
        until { vm.expireIn.value > start - 6 }
        backend.failingEndpoints += "get_user_profile"
        repeat(9) { vm.updateExpireIn() }
        pump(10)
        // With the profile failing, nine more calls must still leave exactly one child job in the
        // view model's scope.
        assertEquals(1, vm.viewModelScope.coroutineContext.job.children.count())
        backend.failingEndpoints.clear()

        // Polling starts now. The SMS is delivered only once the backend rent shows status 1, and
        // it must then be displayed with its text.
        vm.setInitialState(ValidateScreenState.WaitingSms, rent.rentId)
        until { backend.activeRent(backend.userIdOf("code-1")!!)!!.status == 1 }
        backend.deliverSms(rent.number, "Code 4321")
        until { vm.screenState.value == ValidateScreenState.SmsDisplayed }
        assertEquals("Code 4321", vm.smsText.value)
    }

    @Test
    fun validateGivesUpAfterThreeFailedPolls() {
        signedIn()
        val vm = ValidateAppViewModel(app())
        // The backend has no rent 999, so every poll fails.
        vm.setInitialState(ValidateScreenState.WaitingSms, rentId = 999)
        pump(27) // two failed polls and their 3 s pauses
        // After 27 × 200 ms = 5.4 s the view model must not yet have navigated up. The third
        // failure must then trigger it.
        assertEquals(consumed, vm.forceNavigateUp.value)
        until { vm.forceNavigateUp.value == triggered }
    }
}
