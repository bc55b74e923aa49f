/*
 * Keeps Turkish explanation texts for five training sections in static strings that are null until
 * setup() assigns them, so setup must run before any of them is read. Each text is built by
 * joining literal pieces with +, so the pieces follow each other exactly as written, with only the
 * spaces that the literals themselves contain.
 */
package com.calvatec.mastermind.eartraining.Utils;

public class Instructions {

    public static String pitchTrainingInstructions_tr; // Turkish translation

    public static String intervalTrainingInstructions_tr; // Turkish translation

    public static String chordTrainingInstructions_tr; // Turkish translation

    public static String scaleTrainingInstructions_tr; // Turkish translation

    public static String solfegeTrainingInstructions_tr; // Turkish translation

    /**
     * Assigns the same fresh strings on every call, so calling it more than once leaves the same
     * text in place.
     */
    public static void setup()
    {
        // Text on recognising notes without a reference, for pitch training; the five leading
        // spaces are part of the string and show wherever it is displayed.
        pitchTrainingInstructions_tr="     Absolüt kulak hiçbir referans olmadan notaları ve frekansları tanıma yeteneğidir." +
                "Bu yeteneğin öğrenilebilme özelliği tartışma konusu olsa da yeterli bir çalışmayla kulağımızın tüm potansiyelini ortaya çıkarabilmemiz mümkündür." +
                "Tüm potansiyelden kastımız Absolüt kulak ve relatif kulak özelliklerinin  aynı anda bulunmasıdır." +
                "Tek Ses Çalışmaları notaları kendi kimlikleriyle tanımanıza yardımcı olur ve absolüt kulak yeteneğinin gelişimini sağlar." +
                "Relatif kulakla ilgili bilgi edinmek için Aralık Çalışmasının bilgi bölümüne bakınız." +
                "Eğer kulak eğitimine yeni başladıysanız ilk olarak Relatif kulak gelişimi üzerine çalışmanızı tavsiye ederiz.";

        intervalTrainingInstructions_tr="     Relatif kulak yeteneği notaları belirli bir referans noktasına göre algılamaya ya da tekrar yaratmaya denir." +
                "Kulak eğitiminin temeli ve başlangıç noktasıdır." +
                "Tanımada bakılacak olursa notaların kendi frekanslarındansa onlar arasındaki uzaklıkla ilgilenir. " +
                "Örnek olarak Do - Sol ve Re - La Relatif olarak aynı anlama gelir çünkü bu notalar arasındaki uzaklıklar aynıdır." +
                "Bu yetenek müzikal yapıları anlamlandırmak, bu yapıları tekrar yaratmak , bu yapıları hayal etmek ve doğaçlama yeteneklerinin gelişmesi açısından hayati bir öneme sahiptir.";

        // The chord and scale texts are single literals; the scale one starts with two spaces
        // rather than five.
        chordTrainingInstructions_tr="     Bu çalışma akorları tanımak için yapılan çalışmadır ve Absolüt ya da Relatif yaklaşımlar için ayarlanabilir.";

        scaleTrainingInstructions_tr="  Bu çalışma gamları tanımak için yapılan çalışmadır ve Absolüt ya da Relatif yaklaşımlar için ayarlanabilir.";

        solfegeTrainingInstructions_tr="     Solfej kulak gelişimi için en önemli çalışmalardan biridir." +
                "Solfejde temel amaç notaları kendi sesimizle ifade etmektir. Bu çalışma müzikal algıyı ve hafızayı önemli derecede geliştirir.";
    }
}
