package com.gm.guardian.data.remote.model.here

/**
 * value is an explicit integer code kept apart from the ordinal. Here the codes run 0 to 109 in
 * declaration order and so match the ordinals, but reordering or inserting entries changes ordinal
 * only, never value. CA_ES (14) and CAT_ES (105) are separate entries with separate codes.
 */
enum class LanguageCode(val value: Int) {
    /**
     * English (US)
     */
    EN_US(0),

    /**
     * Afrikaans (South Africa)
     */
    AF_ZA(1),

    /**
     * Shqipe
     */
    SQ_AL(2),

    /**
     * Amharic (Ethiopia)
     */
    AM_ET(3),

    /**
     * Arabic (Saudi Arabia)
     */
    AR_SA(4),

    /**
     * Հայերեն
     */
    HY_AM(5),

    /**
     * Assamese (India)
     */
    AS_IN(6),

    /**
     * Azerbaijani (Latin, Azerbaijan)
     */
    AZ_LATN_AZ(7),

    /**
     * Bangla (Bangladesh)
     */
    BN_BD(8),

    /**
     * Bangla (India)
     */
    BN_IN(9),

    /**
     * Euskara
     */
    EU_ES(10),

    /**
     * Беларуская
     */
    BE_BY(11),

    /**
     * Bosanski (Latin, Bosnia and Herzegovina)
     */
    BS_LATN_BA(12),

    /**
     * Български
     */
    BG_BG(13),

    /**
     * Català
     */
    CA_ES(14),

    /**
     * کوردی
     */
    KU_ARAB(15),

    /**
     * 中文（简体）
     */
    ZH_CN(16),

    /**
     * 中文（繁體，香港特別行政區）
     */
    ZH_HK(17),

    /**
     * 中文（繁體，臺灣）
     */
    ZH_TW(18),

    /**
     * Hrvatski
     */
    HR_HR(19),

    /**
     * Čeština
     */
    CS_CZ(20),

    /**
     * Dansk
     */
    DA_DK(21),

    /**
     * در (درى) (Dari (Persian, Afghanistan))
     */
    PRS_ARAB_AF(22),

    /**
     * Nederlands
     */
    NL_NL(23),

    /**
     * English (Great Britain)
     */
    EN_GB(24),

    /**
     * Eesti
     */
    ET_EE(25),

    /**
     * فارسى
     */
    FA_IR(26),

    /**
     * Filipino (Philippines)
     */
    FIL_PH(27),

    /**
     * Suomi
     */
    FI_FI(28),

    /**
     * Français (France)
     */
    FR_FR(29),

    /**
     * Français (Canada)
     */
    FR_CA(30),

    /**
     * Galego
     */
    GL_ES(31),

    /**
     * ქართული
     */
    KA_GE(32),

    /**
     * Deutsch (Deutschland)
     */
    DE_DE(33),

    /**
     * Ελληνικά
     */
    EL_GR(34),

    /**
     * ગુજરાતી
     */
    GU_IN(35),

    /**
     * Hausa (Latin, Nigeria)
     */
    HA_LATN_NG(36),

    /**
     * עברית
     */
    HE_IL(37),

    /**
     * हिन्दी
     */
    HI_IN(38),

    /**
     * Magyar
     */
    HU_HU(39),

    /**
     * Íslenska
     */
    IS_IS(40),

    /**
     * Igbo (Latin, Nigeria)
     */
    IG_LATN_NG(41),

    /**
     * Indonesia
     */
    ID_ID(42),

    /**
     * Gaeilge
     */
    GA_IE(43),

    /**
     * isiXhosa
     */
    XH(44),

    /**
     * isiZulu
     */
    ZU_ZA(45),

    /**
     * Italiano
     */
    IT_IT(46),

    /**
     * 日本語
     */
    JA_JP(47),

    /**
     * ಕನ್ನಡ
     */
    KN_IN(48),

    /**
     * Қазақша
     */
    KK_KZ(49),

    /**
     * ខ្មែរ
     */
    KM_KH(50),

    /**
     * K'iche' (Latin)
     */
    QUC_LATN_GT(51),

    /**
     * Kinyarwanda
     */
    RW_RW(52),

    /**
     * Kiswahili
     */
    SW(53),

    /**
     * कोंकणी
     */
    KOK_IN(54),

    /**
     * 한국어
     */
    KO_KR(55),

    /**
     * Кыргызча
     */
    KY_CYRL_KG(56),

    /**
     * Latviešu
     */
    LV_LV(57),

    /**
     * Lietuvių
     */
    LT_LT(58),

    /**
     * Lëtzebuergesch
     */
    LB_LU(59),

    /**
     * Mакедонски
     */
    MK_MK(60),

    /**
     * Bahasa Melayu (Malaysia)
     */
    MS_MY(61),

    /**
     * മലയാളം
     */
    ML_IN(62),

    /**
     * Malti
     */
    MT_MT(63),

    /**
     * Reo Māori (Latin)
     */
    MI_LATN_NZ(64),

    /**
     * मराठी
     */
    MR_IN(65),

    /**
     * Mонгол хэлэн (Cyrillic, Mongolia)
     */
    MN_CYRL_MN(66),

    /**
     * नेपाली (नेपाल)
     */
    NE_NP(67),

    /**
     * Norsk (bokmål)
     */
    NB_NO(68),

    /**
     * Norsk (nynorsk)
     */
    NN_NO(69),

    /**
     * ଓଡ଼ିଆ
     */
    OR_IN(70),

    /**
     * Polski
     */
    PL_PL(71),

    /**
     * Português (Brasil)
     */
    PT_BR(72),

    /**
     * Português (Portugal)
     */
    PT_PT(73),

    /**
     * ਪੰਜਾਬੀ (Punjabi (Gurmukhi, India))
     */
    PA_GURU(74),

    /**
     * پنجابی (شاہ مکھی) (Punjabi (Shahmukhi, Pakistan))
     */
    PA_ARAB(75),

    /**
     * Runasimi (Latin, Perú)
     */
    QU_LATN_PE(76),

    /**
     * Română (România)
     */
    RO_RO(77),

    /**
     * Русский
     */
    RU_RU(78),

    /**
     * Gàidhlig (Latin, United Kingdom)
     */
    GD_LATN_GB(79),

    /**
     * Srpski (Cyrillic, Bosnia and Herzegovina)
     */
    SR_CYRL_BA(80),

    /**
     * Српски (ћирилица, Србија) (Serbian (Cyrillic, Serbia))
     */
    SR_CYRL_RS(81),

    /**
     * Srpski (latinica, Srbija) (Serbian (Latin, Serbia))
     */
    SR_LATN_RS(82),

    /**
     * SePedi (South Africa)
     */
    NSO_ZA(83),

    /**
     * Setswana (South Africa)
     */
    TN(84),

    /**
     * Sindhi (Arabic, Pakistan)
     */
    SD_ARAB(85),

    /**
     * සිංහල
     */
    SI_LK(86),

    /**
     * Slovenčina
     */
    SK_SK(87),

    /**
     * Slovenski
     */
    SL_SI(88),

    /**
     * Español (México)
     */
    ES_MX(89),

    /**
     * Español (España)
     */
    ES_ES(90),

    /**
     * Svenska (Sverige)
     */
    SV_SE(91),

    /**
     * тоҷикӣ
     */
    TG_CYRL_TJ(92),

    /**
     * தமிழ்
     */
    TA(93),

    /**
     * Tatar
     */
    TT_CYRL_RU(94),

    /**
     * తెలుగు
     */
    TE_IN(95),

    /**
     * ไทย
     */
    TH_TH(96),

    /**
     * ትግርኛ (Tigrinya, Ethiopia)
     */
    TI_ET(97),

    /**
     * Türkçe
     */
    TR_TR(98),

    /**
     * Türkmençe
     */
    TK_LATN_TM(99),

    /**
     * Українська
     */
    UK_UA(100),

    /**
     * اردو
     */
    UR(101),

    /**
     * ئۇيغۇرچە (Uyghur, China)
     */
    UG_ARAB(102),

    /**
     * O'zbek (Cyrillic, O'zbekiston Respublikasi)
     */
    UZ_CYRL_UZ(103),

    /**
     * O'zbekcha
     */
    UZ_LATN_UZ(104),

    /**
     * Català (Català)
     */
    CAT_ES(105),

    /**
     * Tiếng Việt
     */
    VI_VN(106),

    /**
     * Cymraeg
     */
    CY_GB(107),

    /**
     * Wolof (Latin)
     */
    WO_LATN(108),

    /**
     * Yoruba (Latin)
     */
    YO_LATN(109);
}
