package firebase.installations

/**
 * Both values may be null, so callers must check each before use.
 */
public data class FirebaseInstallationId(
    /**
     * Firebase Installation ID (FID).
     */
    public val fid: String?,

    /**
     * Auth token of the installation.
     */
    public val authToken: String?
)
