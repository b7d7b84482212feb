package cast.session

/**
 * In-memory state of the current cast item, shared by the casting list screens, PlayerActivity,
 * CastNotificationService and CastServiceWorker. Callers from different versions use several names
 * for the same value; each name below reads or writes one of these fields.
 */
object CastState {
    /** Same value as the Cast framework's CastState.NO_DEVICES_AVAILABLE. */
    const val NO_DEVICES_AVAILABLE = 1

    private const val STOP_ACTION = "STOP_CASTING_ACTION"

    // index of the current item in its list
    @get:JvmName("currentIndexValue")
    @set:JvmName("currentIndexValue")
    var currentIndex = 0

    // "video", "Image" or "Audio"
    @get:JvmName("currentTypeValue")
    @set:JvmName("currentTypeValue")
    var currentType = ""

    // name of the item being cast
    @get:JvmName("currentNameValue")
    @set:JvmName("currentNameValue")
    var currentName = ""

    @get:JvmName("castDeviceNameValue")
    @set:JvmName("castDeviceNameValue")
    var castDeviceName = ""

    // the phone's address, host of the file server
    private var ipAddress: String? = null

    // true while a casting list screen is shown; its items cast only then
    private var screenActive = false

    private var autoNext = false
    private var serving = false

    var isSessionActive = false
    val isSlideshowPaused = false

    val instance: CastState
        get() = this
    val state: CastState
        get() = this

    fun getCurrentIndex(): Int = currentIndex
    fun setCurrentIndex(index: Int) { currentIndex = index }
    fun getSelectedPosition(): Int = currentIndex
    fun setSelectedPosition(index: Int) { currentIndex = index }
    fun setSelectedIndex(index: Int) { currentIndex = index }
    fun setPosition(index: Int) { currentIndex = index }

    fun getMediaType(): String = currentType
    fun setMediaType(type: String) { currentType = type }
    fun thumbnailType(): String = currentType

    fun getItemName(): String = currentName
    fun setFileName(name: String) { currentName = name }
    fun setMediaName(name: String) { currentName = name }
    fun setSelectedName(name: String) { currentName = name }
    fun fileName(): String = currentName

    fun setDeviceName(name: String) { castDeviceName = name }
    fun deviceName(): String = castDeviceName

    fun getIpAddress(): String? = ipAddress
    fun setIpAddress(address: String?) { ipAddress = address }
    fun getServerAddress(): String? = ipAddress
    fun setDeviceAddress(address: String?) { ipAddress = address }
    fun serverUrl(): String? = ipAddress

    fun setInCastingScreen(active: Boolean) { screenActive = active }
    fun setActive(active: Boolean) { screenActive = active }
    fun setScreenActive(active: Boolean) { screenActive = active }
    fun setReady(active: Boolean) { screenActive = active }
    fun isReady(): Boolean = screenActive
    fun isEnabled(): Boolean = screenActive
    fun isActive(): Boolean = screenActive

    fun setAutoNext(value: Boolean) { autoNext = value }
    fun isAutoNext(): Boolean = autoNext

    fun setServing(value: Boolean) { serving = value }

    /** Intent action of the notification's stop button. */
    fun stopAction(): String = STOP_ACTION
}
