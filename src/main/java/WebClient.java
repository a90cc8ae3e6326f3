/*
 * Runs the MIDlet lifecycle for the application. The first startApp call opens saved state through
 * SavedState and builds the shared PageCanvas. If main.freeMemoryAfter reports a negative value it
 * stops; otherwise it builds a StartScreen and shows it. Later startApp calls pick which
 * displayable to bring back, using the paused flag that pauseApp sets, and destroyApp hands
 * shutdown to the canvas. The constructor publishes the instance, and the canvas sits in a static
 * field, so both can be reached without a reference. openUrl asks the content handler registry to
 * open a file URL, and the class also holds several fixed string tables.
 */
import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The platform constructs this class and drives it through startApp, pauseApp and destroyApp.
 * startApp can be called many times, so its setup work is guarded by first and the later calls
 * only switch the current displayable.
 */
public class WebClient extends MIDlet
{

    /**
     * Assigned as the first step of the first startApp call and nowhere else here, so it is null
     * between construction and that call; the resume branches of startApp use it without a null
     * check.
     */
    public Display display = null;


    /**
     * Set by pauseApp and cleared by startApp once it has restored a displayable, so it tells
     * startApp whether the current call is a resume after a pause.
     */
    private boolean paused=false;
    /**
     * Guards the one-time setup in startApp; it is true only until that setup begins.
     */
    private boolean first=true;
    /**
     * Read only when resuming from a pause. True makes startApp prefer screen, then a displayable
     * that was current and is not a StartScreen, then main. False shows screen if it exists and
     * otherwise leaves the display as it was.
     */
    public boolean resumeLast=false;
    /**
     * Set once from SavedState.setAddress(main.address) during the first start and mirrored into screen.b.
     */
    public boolean ready = false; 

    /**
     * Static, so code without a reference to this MIDlet can reach the canvas; within this class
     * it is assigned only during the first startApp call.
     */
    public static PageCanvas main = null;
    /**
     * Created only after the memory check passes, so it stays null when setup stops early or
     * throws before that point; both resume branches test it for null before use.
     */
    public StartScreen screen = null;

    /**
     * Assigned in the constructor, so it is already non-null before startApp first runs.
     */
    public static WebClient instance = null;

    /**
     * A public static final array fixes only the reference: any code can still replace its
     * elements. The C-style strings[] declaration has the same type as String[].
     */
    public static final String strings[] = {"\u041echish", "To'lqin", "Qurollar", "Telefon", "Sozlash", "Chiqish", "Uy", "Manzil yozish", "Tezkor qidiruv", "Manzillar", "Qidirish", "Sayt", "Har xil", "Yangilash", "I", "Oldinga", "Saqlash turi", "Parametrlar", "Ko'rinish o'lchamlari", "Set parametrlari", "Bravzer o'lchovlari", "Oldinga", "Orqaga", "Oyna", "Key.oyna", "oyna.old.", "Yangi oyna", "Oynani yopish", "Fonda ochish", "I", "I", "Manzilni qo'shish.", "Yangilash", "SMS jo'natish", "'personal sozlashlar", "Nusxalash", "Yozuv.belgilash", "Ssilkani bel.", "Matnli ekran", "Fayl menenjer", "Fayl", "Yuklovchi", "Saqlash turi", "Tezkor tugma", "Sekinroq", "Tozalash", "Varoqdan qidirish", "Surat", "Varoqdagi yozuv", "Serverda saqlash", "Qo'ng'iroq q/sh.", "Mavzular", "I", " 90\u00b0 ga qaytarish", "Setni tekshirish", "Olib qo'yish", "Barini yopish", "Sur.saq.", "Oynani yopish", "Tarix", "Tezkor menyu", "Shrift hajmi", "Katta", "O'rtacha", "Kichik", "Das.haqida", "Avtoyangilash", "Tavsiya etish", "Navigatsiya tartibi", "Doimiy", "Kursorli", "Bizning uy", "Sayt", "Manzil", "Servis muzone"};
    public static final String[] menuLabels = {"Menyu", "Bek.qil", "Saqlash", "Oldinga", "Orqaga", "Ok", "I", "Orqaga", "<=>", "Tanlash", "Qidirish", "Mikro", "Foto", "Takror"};
    public static final String[] historyLabels = {"Ok", "Bek.qil", "Tozalash", "Qo'shish", "Yozish tarixi"};
    public static final String[] connectLabels = {"Bog'lanish", "Borlarni", "Surat", "Yangilash", "Kutish", "I", "I", "I", "I", "I", "I", "I", "I", "I", "Tayyorlash..."};
    public static final String[] downloadLabels = {"Vebsayt", "Yuklash2", "Yuklash4", "Yuklash3", "I"};
    public static final String[] errorLabels = {"Xato", "Xatolik raqami:", "'klik kodi:", "* Iltimos bog'lanishni tekshirib ko'ring", "*Saytga vaqtinchalik kirib bo'lmaydi.", "*iltimos\nnavbatdagi\nharakatni\nbajaring", "Orqaga", "Takror", "Setni tekshirish", "Qidiring"};
    public static final String[] settingsLabels = {"Shrift hajmi", "Kichik", "O'rtacha", "Katta", "Rasm sifati", "Rasmsiz", "Mikro", "Low and colourful", "Standart", "Yuqori", "'set tipi", "monternet", "'to'g'ri internet", "'kesh varoq", "Varoq hajmi", "\u041f\u043e\u0431\u043b\u043e\u0447\u043d\u0430\u044f \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0430", "Bravzerni tay.", "'yuklovchi", "O'qish.oldin", "Yopish", "Ha", "I", "Prot rutka cho'kuvch", "Butun ekranda", "Parametrlar", "Saqlandi", "Ikkinch bog'lanish", "'ma'l.saq", "'avto-l\u043egin", "'bravzer tipi", "User Agent (UA)", "WAP orqali siqish", "Browser", "'varoqning optimizatsiyasi", "Matnni aylantirish", "Ishlatilmasin", "Ishlatilmasin", "UA type", "M", "'yoritish", "90\u00b0 ga qaytarish", "Chapga", "O'ng", "Pro.qal.", "O'chirish", "Proksi-server", "Yoqish", "Yotuvchi ma'lumot", "O'chirish", "Yoqish", "Manzilni int.yozish", "Kompyutercha ko'rinish", "Ovozli yordam", "I", "O'rnatish", "Manzil yozish", "Safety Tips before downloading", "'yuklash tarizi"};
    public static final String[] messageLabels = {"'jo'natish", "'yo'q qil.", "Manzilni kiriting", "Qidirish", "Surat", "Tanlang", "ishlaydigan set bog'lovchi mavjud.", "Set bilan bog'lanishda xatolik sozlamalaringizni tekshiring", " \u2022 Ucwebni yopib qayta urinib ko'ring.", "Manzillar", "Tarix", "Ko'proq...", "'bo'sh", "Yordam: bo'sh joy yo'q  xotirani tozalang!", "Mavzu menen.", "O'rnatish", "Ko'proq mav.>>", "Mavzular maks.darajada o'rnatildi", "'\u201c\u043e\u043a\u201d \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u0435\u0442 \u0432\u0441\u0442\u0440\u043e\u0435\u043d\u043d\u044b\u0439 \u0431\u0440\u0430\u0443\u0437\u0435\u0440 \u0434\u043b\u044f \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438; \u0432\u043d\u0438\u043c\u0430\u043d\u0438\u0435: \u0434\u043b\u044f \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u043e\u0432 nokia s40 \u0432\u0435\u0440\u0441\u0438\u0438 3 \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u0432\u044b\u0439\u0442\u0438 \u0438\u0437 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u044b \u0438 \u043d\u0430\u0436\u0430\u0442\u044c \u043d\u0430 \u0441\u0441\u044b\u043b\u043a\u0443 \u0434\u043b\u044f \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438.", "Nomsiz", "So'zni kiriting", "Trafik", "bu mavzu yo'qotilgan boshqa mavzuni yuklang", "\u0422el.raqam", "Xabar matni", "Jo'natish", "Tavsiya etish", "O'rnatish", "Xabar", "Yordam", " \u2022 Siz ucweb dan chiqmoqchimisiz?", "Piks.", "Yordam", "Nusxalanilmadi", "Bufer almashtirish bo'sh!", "Bufer almashtirish", "Ok", "O'zgartirish", "Yo'qotish", "Barini yo'qotish", "Orqaga", "'kirish", "Bet haqida", "Manzil", "Ssilka manzili", "Rasm manzili", "Bo'sh joy", "Xotira hajmi", "Bajarildi!", " Siz faylni yo'qotmoqchimisiz?", "Bajarilishi mumkin emas!", "Ko'rish...", "Qo'yish u/n yozuv yo'q!", "Manzil:", "rasm manzili bel.", "Ssilka man.bel:", "Nomlash:", "Rasmlar soni: ", "Soni: ", "Xotira hajmi:", "Bo'sh joy:", "Jo'natish", "Yuklash", "Kesh. Varoq", "Yozish tarixi", "Tarix", "Trafik", "COOKIES", "Tozalandi!", "O'zgartirish", "Xato", "Qidiruvch serverlar", " \u2022 oyna maksimal darajada", "'\u201c\u043e\u043a\u201d \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u0435\u0442 \u0432\u0441\u0442\u0440\u043e\u0435\u043d\u043d\u044b\u0439 \u0431\u0440\u0430\u0443\u0437\u0435\u0440 \u0434\u043b\u044f \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438, \u0438 \u043c\u0433\u043d\u043e\u0432\u0435\u043d\u043d\u043e\u0439 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u043a\u0438; \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \u043e\u043a, \u0447\u0442\u043e\u0431\u044b \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0443 \u043d\u0430 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430\u0445 nokia s40 \u043d\u0443\u0436\u043d\u043e \u0432\u044b\u0439\u0442\u0438 \u0438\u0437 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u044b. \u201c\u043e\u0442\u043c\u0435\u043d\u0430\u201d \u043e\u0442\u043a\u0440\u044b\u0432\u0430\u0435\u0442 \u0437\u0430\u0433\u0440\u0443\u0437\u0447\u0438\u043a \u0434\u043b\u044f \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438, \u043d\u043e \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0441\u0440\u0430\u0437\u0443 \u0436\u0435 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c", "\u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439 UC-\u0431\u0440\u0430\u0443\u0437\u0435\u0440 \u0434\u043b\u044f \u0431\u044b\u0441\u0442\u0440\u043e\u0439 \u0438 \u044d\u043a", "\u041erginal", "Ekran osti", "Fayl nomi", "9", "\u041echish", "Saqlash", "Bek.qil", ": bravzer orqali faylni yuklash va o'rnatish", ": fayl yoki saytni brawzer orqali ochish", ": yuklovchi yordamida faylni telefon xotirasiga yuklash", "Fayl tar.", "O'rnatib bo'lmadi", "Mavzu yuklash", "o'qish.oldin mavjud faylni ko'rishingiz mumkin.", "B", "(tavsiya etiladi)", "(tavsiya etilmaydi)", "Intervalni kiriting", "\u0418\u043d\u0442\u0435\u0440\u0432\u0430\u043b \u0430\u0432\u0442\u043e\u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u0434\u043e\u043b\u0436\u0435\u043d \u0431\u044b\u0442\u044c \u043d\u0435 \u043c\u0435\u043d\u0435\u0435 30 \u0438 \u043d\u0435 \u0431\u043e\u043b\u0435\u0435 999 \u0441\u0435\u043a\u0443\u043d\u0434", " \u2022 Siz ucwebning standart sozlamalarini tiklamoqchimisiz ?", "katta rasmlarni ko'rish u/n 1 bos", "Nusxalandi", "Nusxalab bo'lmadi juda katta fayl", "qo'shib bo'lmadi juda katta fayl", "Yoq.: ", "Mode", "Yozuvni kiriting", "Mavjud emas", " \u2022 Bu funksiya yozuvli xabarlarni jo'natish uchun ishlatiladi qo'shimcha xarajat qilmaydi", "'surat yuklash", "Kameraga ulanish...", "Surat hajmi:", "'surat yuklash", "Ulanishda xatolik!", "Fotografikani yangi...", "Telefon kamerasiga ulanishga xatolik", "Diqqat", "D", "C", "Saytni tanlash", "Yangilash, kuting.", "'nusxalanmadi!", "Bufer almashtirishni tozalamoqchimisiz?"};
    public static final String[] addressLabels = {"Manzillar", "Menyu", "Orqaga", "\u041echish", "Yaratish", "Manzil yaratish", "Papka yaratish", "Boshqarish", "O'zgartirish", "Yuqori", "Past", "Papkaga", "'men.sinx.", "Yo'qotish", "Barini yo'qotish", "'eksport", "'import", "Manzil yaratish", "Papka", "Nomlash", "Yo'l", "Saqlash", "Manzilni o'zgartirish", "Papkani o'zgartirish", "Ok", " \u2022 manzilni yo'qotmoqchimisiz?", "Papka", "/", " Siz barcha saqlangan manzillarni yo'qotmoqchimisiz?", "bo'sh joy qolgan! davom etish uchun hammasini to'ldiring", "Sinxronizatsiya", "Fonda ochish", " \u2022 bu nomda manzil bor siz qayta yozmoqchimisiz?", "Boshidan", "Oxiri", "Tavsiya etish"};
    public static final String[] buttonLabels = {"Sekinroq", "'bo'sh", " \u2022 \u041d\u0430\u0437\u043d\u0430\u0447\u0435\u043d\u0438\u0435 \u044d\u0442\u043e\u0439 \u043a\u043d\u043e\u043f\u043a\u0438 \u043d\u0435 \u043c\u043e\u0436\u0435\u0442 \u0431\u044b\u0442\u044c \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u043e!", "Saqlandi!"};
    public static final String[] updateLabels = {"Versiyani tekshirish.", "'tarkibini ko'rsatish", "Server band keyin urinib ko'ring!", "'\u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043f\u0430\u043a\u0435\u0442 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f (\u0432\u0441\u0442\u0440\u043e\u0435\u043d\u043d\u044b\u043c \u0431\u0440\u0430\u0443\u0437\u0435\u0440\u043e\u043c, \u043f\u0440\u044f\u043c\u043e\u0439 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438):", "I", "'\u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0440\u0443\u043a\u043e\u0432\u043e\u0434\u0441\u0442\u0432\u043e \u043f\u043e \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043a\u0435 \u0430\u0434\u0440\u0435\u0441\u0430", "Foyda.yangilash"};
    public static final String[] omaLabels = {"OMA Download", "fayllarni yuklash uchun O.M.A pratakol qo'llansinmi?", "Type", "Nom", "Size", "Vendor", "ObjectURI", "InstallNotifyURI", "NextURI", "InstallParam", "Xato so'rov mavjud emas"};
    public static final String[] fileLabels = {"Fayllar", "Orqaga", "Menyu", "\u041echish", "Yo'qotish", "Nusxalash", "Qo'shish", "Nomlash", "Harakat", "Fayl tar.", "Past", "Hajmi", "O'zgar.", "O'qish", "Yozish", "Maxfiy", "Nomlash", "Nusxalandi,biror papkaga qo'ying.", "Faylni nusxalang!",  "Shu.ye.saq.",  "Chiqish",  "Faylni tanlash",  "'faylli topshiriq bajarilmadi",  "Yuklash",  "Fayl nomi",  "Nomini kiriting",  "Saq.turi",  "Yo'lni tanlang",  "Saqlash",  "* Fayl nomini tekshing uzun nom bo'lmasin.",  "* Fayl nomini tekshiring maxsus belgilar bo'lmasin.",  " \u2022 Fayl mavjud,saqlash uchun nomini o'zgartiring!",  "Fayl taxlab bo'lmadi: ",  "O",  "* Iltimos boshqa papkaga urinib ko'ring.",  "* \u0418\u0437-\u0437\u0430 \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u0439 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430, UC \u043f\u0435\u0440\u0435\u0438\u043c\u0435\u043d\u043e\u0432\u0430\u043b \u044d\u0442\u043e\u0442 \u0444\u0430\u0439\u043b \u0434\u043b\u044f \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438;",  "J",  "Topshiriq kiritildi!",  "Yuklandi!",  " \u2022 \u0424\u0430\u0439\u043b \u043d\u0435 \u043f\u043e\u0434\u0435\u0440\u0436\u0438\u0432\u0432\u0435\u0442 \u0434\u043e\u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0443, \u0435\u0441\u043b\u0438 \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u0435, \u043f\u0440\u0438\u0434\u0451\u0442\u0441\u044f \u0437\u0430\u0433\u0440\u0443\u0436\u0430\u0442\u044c \u0441\u043d\u0430\u0447\u0430\u043b\u0430, \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?",  " \u2022 fayl yuklanyapti chiqmoqchimisiz?",  "Rasmlar",  "Musiqa",  "Tovush",  "Fotografiya",  "Video",  "Tanlashni bek.qil.",  "Varoq.saq.",  "varoqni.saq.",  "Diqqat", "F", "G", "E", "* fayl yuklanadigan papkani tekshiring.", "\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u043e, \u0447\u0442\u043e\u0431\u044b \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0443 \u043d\u0430\u0436\u043c\u0438\u0442\u0435 \"\u041c\u0435\u043d\u044e / \u041e\u0442\u043a\u0440\u044b\u0442\u044c / \u0421\u043e\u0445\u0440. \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u044b\""};
    public static final String[] transferLabels = {"<=>", "Chiqish", "Yuklovchi", "To'xtatish", "Davom etish", "Takrorlash", "Yo'qotish", "Kutish", "Pauza", "'butun", "Xato", "Fayl yo'qotilsinmi?", "Yuklandi", "'topshiriq", "I", "Yuklash tarkibi", "Saq.turi", "Fayl hajmi", "Yuklash:)", "Tezlik", "Fayl menenjer", "Yuklashgacha", "Barini yo'qotish", "Fayl taxlab bo'lmadi", "Jo'natish", "'xotira to'ldi", "Qoldi", "Yaratish", "Hozirgi topshiriq", "Yuklandi", "Barini davom etish", "Barini to'xtatish", "Yuklovchi UC", "Bravzerni tay.", "Mavzu yuklandi o'rnatilsinmi?", "Mavzuni o'rnatish", "\u0422\u0435\u043c\u0430 \u0437\u0430\u0433\u0440\u0443\u0436\u0435\u043d\u0430, \u0434\u043b\u044f \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043a\u0438 \u043f\u0435\u0440\u0435\u0439\u0434\u0438\u0442\u0435 \u0432 \u043c\u0435\u043d\u0435\u0434\u0436\u0435\u0440 \u0442\u0435\u043c", "Yuk", "Ochish", "Yuklash tugatildi Tip", "Joylashtirish", "Oynani yopish", "\u041echish", "K"};
    public static final String[] themeLabels = {"Mavzular", "Klassik usul", "Qorong'ulik"};
    public static final String[] testLabels = {"A", "Ucweb", "\u041a\u043e\u043d\u0444\u0438\u0433\u0443\u0440\u0430\u0446\u0438\u044f \u0434\u0430\u043d\u043d\u044b\u0445", "\u0414\u0438\u043d\u0430\u043c\u0438\u0447\u0435\u0441\u043a\u0438\u0435 \u0434\u0430\u043d\u043d\u044b\u0435", "Yangilanishni tekshirish", "Yangilash", "\u0412\u0445\u043e\u0434 \u0432 UC \u0431\u0440\u0430\u0443\u0437\u0435\u0440", "Buyruqni bekor qilish", "\u0422\u0435\u0441\u0442 \u0441\u0435\u0442\u0438", "\u0412\u0445\u043e\u0434 \u0432 UC \u0431\u0440\u0430\u0443\u0437\u0435\u0440", "H", "Test tugadi", "\u2022 \u041f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435, \u0438\u0434\u0451\u0442 \u0442\u0435\u0441\u0442 \u0448\u0440\u0438\u0444\u0442\u043e\u0432 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430 \u0434\u043b\u044f \u0443\u043b\u0443\u0447\u0448\u0435\u043d\u043d\u043e\u0433\u043e \u043e\u0442\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f \u0432\u0435\u0431-\u0441\u0442\u0440\u0430\u043d\u0438\u0446.", " K", "Vaqt", "I", "Setda xatolik", "N", "Bilayn ma'lumotnomasi:", "MTS ma'lumotnomasi", " L", "tel:0611", "tel:0890", "tel:0500", "Qo'ng'iroq qil.u/n bosing", "Bosh holatga qaytish uchun bosing"};
    public static final String[] keyLabels = {"Ok", "Yangi oyna ochish", "Belgi/qo'yish(*)", "Tozalash", "Orqaga", "Yo'qotish"};
    /**
     * Built with an explicit new String[]{...}, which yields the same array as the bare
     * initializers the other tables use.
     */
    public static final String hotkeyHelp[] = new String[]{ "'0' - boshlang'ichga qaytish", "'9' - oldingi betga o'tish", "'7' - orqadagi betga o'tish", "'*' - varoqni yangilash", "'1' - yangi oyna ochish", "'3' - boshqa oynaga o'tish", "'#+2' - qo'shilgan manzillarni ko'rish", "'1' - yangi oyna ochish", "'#+4 '- manzilni qo'shish"};
    public static final String[] toolbarLabels = {"Uy", "Tezkor menyu", "Tepadagi qator", "<=>", "Yuqori", "\u041e\u043a", "Past", "Orqaga", "Paski qator", "Oldinga", "Yangilash", "Manzilni kirit.", "Yangi oyna ochish", "Manzillar", "Oldi.oyna", "Manzilni qo'shish.", "Tezkor qidiruv", "Oynani yopish", "Fayl menenjer", "Nusxalash", "Boshi/oxiri", "Rasmsiz", "Butun ekranda", "Parametrlar", "Menyu", "Bet haqida", "Tozalash", "Yuklovchi", "Mavzular", " 90\u00b0 ga qaytarish", "Sur.saq.", "O'qish.oldin "};

    /**
     * Does nothing beyond publishing this object through instance, so display, main and screen are
     * still null when it returns.
     */
    public WebClient(){
        super();
        instance=this;
    }


    /**
     * The platform calls this on launch and again after each pauseApp. Example: the first call
     * runs setup; pauseApp then sets paused; the next call with resumeLast false shows screen when
     * it exists and clears paused. A call where paused is already false simply shows main.
     */
    public void startApp()
    {
        WebClient m = this;
        if (first) 
        {
            // Cleared before the try, so a setup that throws is not repeated: later calls go to
            // the resume branches instead.
            first=false;
            try 
            {
                // Display.getDisplay returns the single Display for this MIDlet. It is fetched
                // first because the catch block and every later branch call setCurrent on it.
                display=Display.getDisplay (m);           

                // main is created before the SavedState calls below and before screen, so they can use it.
                main = new PageCanvas(m);

                // SavedState is used only through static calls, so the state it keeps is shared
                // across the application rather than held by this MIDlet.
                SavedState.open();
                SavedState.addAddressRecord();
                SavedState.readAddress();
                SavedState.setFullScreen(false);

                // Runs after the four SavedState calls above and before the check on main.freeMemoryAfter(Limits.PAGE_BYTES, 5).
                SavedState.setAddress(SavedState.reopenAddress(main));

                // A negative result stops the application before screen is built. Under MIDP the
                // platform does not call destroyApp after notifyDestroyed, so destroyApp and its
                // main.close() do not run on this path.
                if (main.freeMemoryAfter(Limits.PAGE_BYTES,5)<0) 
                {
                    m.notifyDestroyed ();
                    // This return still passes through the finally block, so main.d() runs before
                    // the method exits.
                    return;
                }

                // Built only once the memory check has passed, and it is handed this MIDlet.
                screen =  new StartScreen(this);
                // setAddress is called a second time here, now with main.address, and its boolean
                // result is what screen.b receives next.
                ready=SavedState.setAddress(main.address);
                screen.b = ready;
                // The start screen is made current before screen.d(1), main.g() and main.a(ready)
                // are called, in that order.
                display.setCurrent(screen);
                screen.d(1);
                main.g();
                main.a(ready);
            }
            catch(Throwable t) 
            {
                // Catches every Throwable, Errors included, and shows main in place of screen. If
                // the PageCanvas constructor failed, main is null here; MIDP allows
                // setCurrent(null), which leaves the current displayable unchanged.
                display.setCurrent(main);
            }            
            finally 
            {
                // Runs after a successful setup and after a failed one. The null check covers a
                // failure inside the PageCanvas constructor, before main is assigned.
                if(main!=null) main.d(); 
            } 
        }    
        else
            if (this.paused)      
            {
                 if (resumeLast)                 
                 {
                    // screen is restored only when its b_3 is 1. Otherwise any displayable other than a StartScreen
                    // that was showing stays current, and main is the last fallback.
                    if (screen!=null && screen.b_3==1)
                        display.setCurrent(screen);
                    else
                        if ((display.getCurrent()!=null) && (!(display.getCurrent() instanceof StartScreen))) // keep the other screen that was showing
                            display.setCurrent(display.getCurrent());    
                        else
                            display.setCurrent(main);    
                 }
                 else
                 {
                     // With resumeLast false a null screen leaves the display unchanged; main is
                     // not used as a fallback on this path.
                     if (screen!=null) 
                         display.setCurrent(screen);
                 }
                    
                 // Cleared only on this resume path, so a startApp call not preceded by pauseApp
                 // takes the final else and shows main.
                 this.paused=false;
             }
             else           
                display.setCurrent(main);           
    }

    /**
     * Only records the pause: nothing is released here, and the next startApp reads and clears the
     * flag.
     */
    public void pauseApp()
    {
        this.paused=true;
    }   

    /**
     * main.close() is the only cleanup done here: screen and the SavedState data get no call of
     * their own.
     */
    public void destroyApp(boolean unconditional)
    {
        // Called for both conditional and unconditional destroy; the argument is not consulted.
        // main is null when the PageCanvas constructor failed.
        if(main!=null) main.close();
    }   

    public static boolean openUrl(String url)
    {
        try
        {
            url = "file://" + url;
            // getRegistry identifies the calling application by its class name, and this literal
            // is this class's own name; renaming the class without changing it would make the
            // lookup throw and openUrl return false.
            Registry registry = Registry.getRegistry("WebClient");
            Invocation invocation = new Invocation(url);
            registry.invoke(invocation);
            return true;
        }
        catch(Exception ex)
        {
            // Only Exception is caught, not Throwable, so an Error raised inside the registry
            // calls still propagates to the caller.
            return false;
        }

    }
}
