package legal

import com.gm.guardian.data.remote.guardian.model.CountryType
import com.gm.guardian.data.remote.guardian.model.ProductType
import com.gm.guardian.data.remote.guardian.model.VersionType
import com.gm.guardian.data.remote.model.LegalAcceptance
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J10: the rule that decides whether terms or privacy must still be accepted before the account
 * goes on (LegalAcceptanceRepository.isVersionMissing).
 */
@RunWith(RobolectricTestRunner::class)
class LegalVersionRulesTest {

    private fun accepted(product: ProductType, type: VersionType, version: Long) =
        LegalAcceptance(1, version, product, type, CountryType.US, 1_700_000_000)

    @Test
    fun onlyAGuardianAcceptanceOfTheSameTypeAtOrAboveTheMinimumCounts() {
        val accepted = listOf(
            accepted(ProductType.GUARDIAN, VersionType.TERMS, 3),
            accepted(ProductType.GUARDIAN, VersionType.TERMS, 5),
            accepted(ProductType.ALEXA, VersionType.PRIVACY, 9),
            accepted(ProductType.GUARDIAN, VersionType.PRIVACY, 2)
        )

        // Terms 5 covers a minimum of 4 and of 5; nothing covers 6.
        assertFalse(LegalAcceptanceRepository.isVersionMissing(VersionType.TERMS, 4, accepted))
        assertFalse(LegalAcceptanceRepository.isVersionMissing(VersionType.TERMS, 5, accepted))
        assertTrue(LegalAcceptanceRepository.isVersionMissing(VersionType.TERMS, 6, accepted))
        // The other product's privacy 9 does not count for the app's own privacy minimum of 3.
        assertTrue(LegalAcceptanceRepository.isVersionMissing(VersionType.PRIVACY, 3, accepted))
        // With nothing accepted yet, every version is owed.
        assertTrue(LegalAcceptanceRepository.isVersionMissing(VersionType.PRIVACY, 0, emptyList()))
    }
}
