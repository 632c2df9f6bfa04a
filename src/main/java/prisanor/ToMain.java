/*
 * Entry point that runs one bulk load with a fresh ObjectMapper and prints the returned status or
 * null.
 */
package prisanor;

import com.fasterxml.jackson.databind.ObjectMapper;

public class ToMain {
    // Para probar la cargo de datos //
    public static void main(String[] args) {
        PrisaNor prisaNor = new PrisaNor(new ObjectMapper());
        String resp = prisaNor.createBulk();

        System.out.println("Respuesta metodo: " + resp);
    }
}
